/*
 * Exercises MainActivity, the song list screen, under Robolectric through helpers inherited from
 * AppTestBase. Most tests open the list with list(category, menuIndex), act on a row of rv2, the
 * toolbar search or the drawer, then read the next started Intent to see what the screen asked
 * for. Ad gating is watched by putting a RecordingAdFeature into main.adMob, which logs each
 * position sent to interstitialAdShow before handing it on. Saved shared_data values,
 * LatestSongApplication.videoPlayCount and the song JSON from writeSongs are set before a screen
 * starts, so that screen reads them when it loads.
 */
package com.peltator.punjabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Filterable;
import android.widget.ListView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltator.punjabi.AdIntigration.AdFeature;
import com.peltator.punjabi.Application.LatestSongApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MainActivityTest extends AppTestBase {

    /** Records the interstitial requests of a screen, then lets AdFeature handle them. */
    static class RecordingAdFeature extends AdFeature {
        /**
         * Positions in call order; tests compare it with List.of(...), so both the count and the
         * order of requests matter.
         */
        final List<Integer> requests = new ArrayList<>();

        /**
         * The same activity is passed for both AdFeature arguments, as the anonymous AdFeature in
         * the covered-list test also does.
         */
        RecordingAdFeature(BaseActivtiy screen) {
            super(screen, screen);
        }

        @Override
        public void interstitialAdShow(int position, String text, String status) {
            requests.add(position);
            // Handing on keeps AdFeature's own handling, so a play that asked for an ad still goes
            // on to start the player, as the tests expect.
            super.interstitialAdShow(position, text, status);
        }
    }

    /**
     * Starts MainActivity through AppTestBase's start() with the Intent that listOf builds from a
     * category title and a menu index.
     */
    private MainActivity list(String category, int menuIndex) {
        return start(MainActivity.class, listOf(category, menuIndex));
    }

    private static RecyclerView songs(MainActivity main) {
        return main.findViewById(R.id.rv2);
    }

    @Test
    public void singerListShowsItsSongsWithNoDrawerItemChecked() {
        // Built directly so the load can be stepped: tasks.runAll() runs the queued background
        // work, and idle() then runs what that work posted to the main thread.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, listOf("Sukh-E", 90)).setup().get();
        tasks.runAll();
        // The background load leaves the list alone until its adapter is told.
        assertEquals(0, songs(main).getAdapter().getItemCount());
        idle();

        assertEquals("Sukh-E", main.getSupportActionBar().getTitle());
        // Only after the main-thread step does the adapter hold the category's 3 songs, with the
        // progress bar hidden.
        assertEquals(3, songs(main).getAdapter().getItemCount());
        assertTrue(shows(row(main, R.id.rv2, 0), "Sukh-E Song 1"));
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
        assertEquals("Version 1.0", ((android.widget.TextView) main.navigationView.getHeaderView(0)
                .findViewById(R.id.tv_app_version)).getText().toString());
        for (int i = 0; i < main.navigationView.getMenu().size(); i++) {
            assertFalse(main.navigationView.getMenu().getItem(i).isChecked());
        }
    }

    @Test
    public void everySecondPlayShowsAnInterstitialFirstAndBothPlay() {
        MainActivity main = list("Top Songs", 2);
        RecordingAdFeature ads = new RecordingAdFeature(main);
        main.adMob = ads;

        // The first play in this test asks for no interstitial and starts VideoPlayActivity with
        // the row's id, title, 0-based position 1 and FROMHOME false.
        row(main, R.id.rv2, 1).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(List.of(), ads.requests);
        Intent player = nextStarted();
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals("cat1song02", player.getStringExtra("videoId"));
        assertEquals("Top Songs Song 2", player.getStringExtra("title"));
        assertEquals(1, player.getIntExtra("pos", -1));
        assertFalse(player.getBooleanExtra("FROMHOME", true));

        // The second play sends 126 to interstitialAdShow, the same code the covered-list test
        // later hands to position() with "Closed", and the player still starts with row 2's id.
        row(main, R.id.rv2, 2).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(List.of(126), ads.requests);
        assertEquals("cat1song03", nextStarted().getStringExtra("videoId"));
    }

    @Test
    public void searchFiltersTitlesIgnoringCaseAndEmptyRestoresAll() throws Exception {
        MainActivity main = list("Jassi Gill", 4);
        SearchView search = (SearchView) main.toolbar.getMenu().findItem(R.id.action_search).getActionView();
        RecyclerView.Adapter<?> adapter = songs(main).getAdapter();

        // The step that runs on the filter's own thread leaves the shown list alone.
        ReflectionHelpers.callInstanceMethod(((Filterable) adapter).getFilter(), "performFiltering",
                ReflectionHelpers.ClassParameter.from(CharSequence.class, "gILL song 3"));
        assertEquals(3, adapter.getItemCount());

        // setQuery without submit still reports a text change, which these asserts show reaches
        // the adapter's filter; the result is published after the filter's worker finishes, hence
        // waitFor polling the count. The mixed-case "gILL song 3" matches only "Jassi Gill Song
        // 3".
        search.setQuery("gILL song 3", false);
        waitFor(() -> adapter.getItemCount() == 1);
        assertTrue(shows(row(main, R.id.rv2, 0), "Jassi Gill Song 3"));

        search.setQuery("", false);
        waitFor(() -> adapter.getItemCount() == 3);
    }

    @Test
    public void shareSongOffersItsYoutubeLink() {
        MainActivity main = list("Ammy Virk", 9);
        // The share text is the short YouTube address followed by row 0's id, cat9song01, wrapped
        // in a chooser Intent.
        row(main, R.id.rv2, 0).findViewById(R.id.ib_share).performClick();

        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://youtu.be/cat9song01", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void lastPlayedBarShowsAndReplaysTheLastSong() {
        MainActivity main = list("Top Songs", 2);
        assertEquals(View.GONE, main.findViewById(R.id.relative_last_video).getVisibility());

        // save_last_video stores id, title and list position; a new list() is started so the new
        // screen reads it when it loads.
        new shared_data(main).save_last_video("cat5song02", "Harrdy Sandhu Song 2", 1);
        main = list("Top Songs", 2);
        assertTrue(shows(main, "Harrdy Sandhu Song 2"));
        main.findViewById(R.id.tv_last_play).performClick();
        Intent player = nextStarted();
        assertEquals("cat5song02", player.getStringExtra("videoId"));
        assertEquals("Harrdy Sandhu Song 2", player.getStringExtra("title"));

        // The second play passes the ad gate first, then still replays the last song.
        main.findViewById(R.id.tv_last_play).performClick();
        assertEquals("cat5song02", nextStarted().getStringExtra("videoId"));
    }

    @Test
    public void anAdThatCoversTheListStillPlaysTheTappedSong() {
        // A last video at position 2 is saved and videoPlayCount set to 1 before start, so the
        // very first tap hits the ad gate; the expected cat1song01 at position 0 proves the tapped
        // row, not the saved song, is played once the ad ends.
        new shared_data(RuntimeEnvironment.getApplication()).save_last_video("cat1song03", "Top Songs Song 3", 2);
        LatestSongApplication.videoPlayCount = 1;
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class, listOf("Top Songs", 2)).setup();
        idle();
        MainActivity main = screen.get();
        main.adMob = new AdFeature(main, main) {
            @Override
            public void interstitialAdShow(int position, String text, String status) {
                // The ad is up, over the list, until its end is handed back below.
            }
        };

        row(main, R.id.rv2, 0).findViewById(R.id.iv_thumbnail).performClick();
        // The activity goes through pause, stop, restart, start and resume, as when a full-screen
        // ad covers it and is then closed; the tapped song must survive that round trip.
        screen.pause().stop().restart().start().resume();
        // Hands back the ad's end with code 126 and status "Closed", the same code a second play
        // requests with.
        main.position(126, "xyz", "Closed");
        Intent player = nextStarted();
        assertEquals("cat1song01", player.getStringExtra("videoId"));
        assertEquals(0, player.getIntExtra("pos", -1));
    }

    @Test
    public void connectivityChangeShowsTheNetworkStatus() {
        MainActivity main = list("Top Songs", 2);
        // Robolectric's default active network is a connected mobile one, so the screen shows the
        // text NetworkUtil gives for mobile data.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertTrue(shows(main, "Mobile data enabled"));
    }

    @Test
    public void backReturnsHome() {
        MainActivity main = list("Top Songs", 2);
        main.onBackPressed();
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void drawerSwitchesCategoryWithAnAdAndHomeGoesHome() {
        MainActivity main = list("Top Songs", 2);
        RecordingAdFeature ads = new RecordingAdFeature(main);
        main.adMob = ads;

        // Picking a singer from the drawer requests an interstitial with 124 and, once idled,
        // reloads the list under that singer's title.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_harrdy, 0);
        idle();
        assertEquals(List.of(124), ads.requests);
        assertEquals("Harrdy Sandhu", main.getSupportActionBar().getTitle());
        assertTrue(shows(row(main, R.id.rv2, 2), "Harrdy Sandhu Song 3"));

        main.navigationView.getMenu().performIdentifierAction(R.id.nav_home, 0);
        assertEquals(HomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void choosingTheSecondaryPlayerOpensExoplayer() {
        MainActivity main = list("Top Songs", 2);
        // The player item opens an AlertDialog list; clicking item 1 selects the second player,
        // after which a play starts exoplayer instead of VideoPlayActivity.
        main.navigationView.getMenu().performIdentifierAction(R.id.nav_player, 0);
        ListView players = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        players.performItemClick(players.getChildAt(1), 1, 1);
        idle();

        row(main, R.id.rv2, 0).findViewById(R.id.iv_thumbnail).performClick();
        assertEquals(exoplayer.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void returningToTheLastPlayedCategoryScrollsBackToTheSong() throws Exception {
        // Forty songs, v0 to v39, under "Top Songs" with "Monthly Songs" empty; the last video
        // saved is v30 at position 30.
        StringBuilder many = new StringBuilder("{\"Top Songs\": [");
        for (int i = 0; i < 40; i++) {
            many.append(i == 0 ? "" : ",").append("{\"video_id\": \"v").append(i).append("\", \"song_name\": \"Song ").append(i).append("\"}");
        }
        writeSongs(many.append("], \"Monthly Songs\": []}").toString());
        shared_data prefs = new shared_data(RuntimeEnvironment.getApplication());
        prefs.save_last_video("v30", "Song 30", 30);

        // With the saved category equal to the shown one, the list scrolls so row 30 is laid out;
        // with another category saved it stays at row 0.
        prefs.save_category(RuntimeEnvironment.getApplication(), "Top Songs");
        assertNotNull(afterScroll(list("Top Songs", 2)).findViewByPosition(30));

        prefs.save_category(RuntimeEnvironment.getApplication(), "Monthly Songs");
        assertEquals(0, afterScroll(list("Top Songs", 2)).findFirstVisibleItemPosition());
    }

    private LinearLayoutManager afterScroll(MainActivity main) {
        // Runs main-looper work posted up to 3 seconds ahead, so a delayed scroll has fired before
        // the layout manager is read.
        shadowOf(main.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return (LinearLayoutManager) songs(main).getLayoutManager();
    }

    @Test
    public void missingCategoryKeyLeavesTheListEmpty() throws Exception {
        // The JSON holds only "Top Songs", so the Diljit Dosanjh key is absent; the list stays
        // empty and the progress bar is still hidden rather than left showing.
        writeSongs("{\"Top Songs\": [{\"video_id\": \"a\", \"song_name\": \"A\"}]}");
        MainActivity main = list("Diljit Dosanjh", 8);
        assertEquals(0, songs(main).getAdapter().getItemCount());
        assertEquals(View.GONE, main.findViewById(R.id.progress_bar).getVisibility());
    }
}
