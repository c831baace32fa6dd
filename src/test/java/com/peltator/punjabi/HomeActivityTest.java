/*
 * Robolectric tests of the Home screen over the song data the app installs. They cover the singer,
 * trending and monthly rows, the two banner slots and the version label. They also check where
 * each card, row and drawer item leads, judged by the next started intent and its extras. Further
 * tests cover BaseActivtiy's rate and share actions and the prompt shown when an in-app update has
 * downloaded. Most screens are built through AppTestBase.start, so their background loads are
 * finished before the assertions.
 */
package com.peltator.punjabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.net.Uri;
import android.view.Menu;
import android.widget.LinearLayout;

import com.facebook.ads.AdView;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.model.InstallStatus;
import com.peltator.punjabi.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void homeShowsSingersBothRowsBannersAndVersion() {
        // Built without start, so the loads can be run without idling the main looper and the rows
        // checked while their adapters are still unnotified.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tasks.runAll();
        // The background load leaves the rows' lists alone until their adapters are told.
        assertEquals(0, home.trendRecyclerview.getAdapter().getItemCount());
        assertEquals(0, home.monthlyRecyclerview.getAdapter().getItemCount());
        idle();

        // Seven singers, category3 to category9 in order, so card 0 is Guru Randhawa.
        assertEquals(7, home.recyclerView.getAdapter().getItemCount());
        assertTrue(shows(row(home, R.id.rv_singer, 0), "Guru Randhawa"));
        // Each row shows three songs from the installed data. Titles read "<category> Song n", so
        // row position 1 is Song 2.
        assertEquals(3, home.trendRecyclerview.getAdapter().getItemCount());
        assertTrue(shows(row(home, R.id.rv_trending, 1), "Top Songs Song 2"));
        assertEquals(3, home.monthlyRecyclerview.getAdapter().getItemCount());
        assertTrue(shows(row(home, R.id.rv_monthly, 0), "Monthly Songs Song 1"));
        // The native banner never fills here, so each slot falls back to the plain banner.
        for (int slot : new int[]{R.id.addLayout, R.id.addLayout2}) {
            LinearLayout layout = home.findViewById(slot);
            assertEquals(1, layout.getChildCount());
            assertTrue(layout.getChildAt(0) instanceof AdView);
        }
        assertEquals("Version 1.0", home.tv_app_version.getText().toString());
        assertTrue(home.navigationView.getMenu().getItem(0).isChecked());
    }

    @Test
    public void singerCardOpensThatSingersList() {
        HomeActivity home = start(HomeActivity.class, null);
        row(home, R.id.rv_singer, 2).performClick();

        Intent list = nextStarted();
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("Harrdy Sandhu", list.getStringExtra("SONGTYPE"));
        // The third singer card opens Harrdy Sandhu with menu index 90, which is not one of the
        // drawer's item positions, and Home finishes itself.
        assertEquals(90, list.getIntExtra("MENUINDEX", 0));
        assertTrue(home.isFinishing());
    }

    @Test
    public void homeSongsPassTheAdGateAndOpenThePlayer() {
        HomeActivity home = start(HomeActivity.class, null);
        row(home, R.id.rv_trending, 1).performClick();
        // The row position travels as pos, so row 1 gives 1. FROMHOME makes the player hide
        // Previous and Next.
        assertPlayer(nextStarted(), "cat1song02", "Top Songs Song 2", 1);

        row(home, R.id.rv_monthly, 2).performClick();
        assertPlayer(nextStarted(), "cat2song03", "Monthly Songs Song 3", 2);
    }

    private static void assertPlayer(Intent player, String videoId, String title, int pos) {
        // Home songs open VideoPlayActivity with the player preference at its default.
        assertEquals(VideoPlayActivity.class.getName(), player.getComponent().getClassName());
        assertEquals(videoId, player.getStringExtra("videoId"));
        assertEquals(title, player.getStringExtra("title"));
        assertEquals(pos, player.getIntExtra("pos", -1));
        assertTrue(player.getBooleanExtra("FROMHOME", false));
    }

    @Test
    public void purchaserGetsNoBannersAndStillPlays() {
        // With the purchase flag set, neither slot gets a banner, and the ad gate still hands
        // control back, so the song opens.
        Utils.purchased = true;
        HomeActivity home = start(HomeActivity.class, null);

        assertEquals(0, ((LinearLayout) home.findViewById(R.id.addLayout)).getChildCount());
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.addLayout2)).getChildCount());
        row(home, R.id.rv_trending, 0).performClick();
        assertEquals("cat1song01", nextStarted().getStringExtra("videoId"));
    }

    @Test
    public void categoryCardsOpenTheirLists() {
        // Each pair is a card id and the drawer index its list should carry: Dayro opens item 2,
        // Garba item 1, Mix item 3.
        int[][] cards = {{R.id.card_Dayro, 2}, {R.id.card_Garba, 1}, {R.id.card_Mix, 3}};
        for (int[] card : cards) {
            // A fresh Home per card, so each check reads the intent that card alone started.
            HomeActivity home = start(HomeActivity.class, null);
            home.findViewById(card[0]).performClick();
            assertOpensListOfItem(home.navigationView.getMenu(), card[1]);
        }
    }

    @Test
    public void drawerCategoriesOpenTheirListsWithThatItemChecked() {
        // Items 1 to 9 are the nine categories. Item 0 is the one checked on Home itself, so it is
        // skipped.
        for (int index = 1; index <= 9; index++) {
            HomeActivity home = start(HomeActivity.class, null);
            Menu menu = home.navigationView.getMenu();
            menu.performIdentifierAction(menu.getItem(index).getItemId(), 0);
            assertOpensListOfItem(menu, index);
        }
    }

    /** The list's title is the drawer item's title, and that item is the one checked. */
    private static void assertOpensListOfItem(Menu menu, int index) {
        Intent list = nextStarted();
        assertEquals(menu.getItem(index).getTitle().toString(), list.getStringExtra("SONGTYPE"));
        assertEquals(index, list.getIntExtra("MENUINDEX", 0));
    }

    @Test
    public void rateAppOpensTheStoreOrElseTheWebPage() {
        HomeActivity home = start(HomeActivity.class, null);
        home.onRateAppPressed();
        // Both uris end in the app's own package name, appended through getPackageName.
        assertEquals(Uri.parse("market://details?id=trending.peltator.punjabi.hitsongs"), nextStarted().getData());

        // No store app: only a browser is there.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // With checkActivities on, startActivity throws for intents nothing resolves. Only the
        // http fallback finds an activity, so that is the intent recorded.
        ComponentName browser = new ComponentName("org.browser", "org.browser.Main");
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        shadowOf(home.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(home.getPackageManager()).addIntentFilterForActivity(browser, web);
        // Going through the drawer also checks that nav_rate is routed to onRateAppPressed.
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_rate, 0);
        assertEquals(Uri.parse("http://play.google.com/store/apps/details?id=trending.peltator.punjabi.hitsongs"),
                nextStarted().getData());
    }

    @Test
    public void shareAppSendsTextAndPicture() throws Exception {
        HomeActivity home = start(HomeActivity.class, null);
        home.navigationView.getMenu().performIdentifierAction(R.id.nav_share, 0);

        Intent share = nextStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(Utils.shareData + "https://play.google.com/store/apps/details?id=trending.peltator.punjabi.hitsongs",
                share.getStringExtra(Intent.EXTRA_TEXT));
        // Without this grant the receiving app could not open the FileProvider picture.
        assertTrue((share.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        Uri picture = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("trending.peltator.punjabi.hitsongs.fileprovider", picture.getAuthority());
        // The uri's last segment is the file name saveImage wrote under the cache directory.
        try (InputStream in = new FileInputStream(new File(home.getCacheDir(), picture.getLastPathSegment()))) {
            byte[] header = new byte[4];
            assertEquals(4, in.read(header));
            // Bytes 1 to 3 of a PNG file are the ASCII letters "PNG", so this checks the picture
            // was really written in that format.
            assertEquals("PNG", new String(header, 1, 3));
        }
    }

    @Test
    public void downloadedUpdateOffersInstall() {
        HomeActivity home = start(HomeActivity.class, null);
        assertFalse(shows(home, "New app is ready!"));

        // Feeds the listener a DOWNLOADED state directly, with zero byte counts and the app's own
        // package.
        home.installStateUpdatedListener.onStateUpdate(new InstallState() {
            public int installStatus() {
                return InstallStatus.DOWNLOADED;
            }

            public long bytesDownloaded() {
                return 0;
            }

            public long totalBytesToDownload() {
                return 0;
            }

            public int installErrorCode() {
                return 0;
            }

            public String packageName() {
                return home.getPackageName();
            }
        });
        // The listener's effect shows only after the main looper runs.
        idle();
        // Both the message and its Install action must be visible.
        assertTrue(shows(home, "New app is ready!"));
        assertTrue(shows(home, "Install"));
    }
}
