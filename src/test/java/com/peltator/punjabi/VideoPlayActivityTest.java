/*
 * Tests VideoPlayActivity as reached from the song list: playFromList starts MainActivity for
 * Millind Gaba, taps a row and starts the player with the Intent that tap produced. assertPlaying
 * checks the shown title, the URL last loaded in the WebView and the id and title saved in
 * shared_data. The tests walk next and previous, the two ends of the list, and the FROMHOME case
 * that hides both buttons.
 */
package com.peltator.punjabi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;

public class VideoPlayActivityTest extends AppTestBase {

    /** Opens the list, taps its song at that position and opens the player it asks for. */
    private VideoPlayActivity playFromList(int position) {
        MainActivity main = start(MainActivity.class, listOf("Millind Gaba", 6));
        row(main, R.id.rv2, position).findViewById(R.id.iv_thumbnail).performClick();
        // Reusing the captured Intent keeps the extras exactly as the list sent them.
        return start(VideoPlayActivity.class, nextStarted());
    }

    private static void assertPlaying(VideoPlayActivity player, String videoId, String title) {
        assertEquals(title, ((TextView) player.findViewById(R.id.tv_video_title)).getText().toString());
        // The WebView is loaded with YouTube's embed address followed by the video id.
        assertEquals("https://www.youtube.com/embed/" + videoId,
                shadowOf((WebView) player.findViewById(R.id.web_view)).getLastLoadedUrl());
        shared_data saved = new shared_data(player);
        // The player saves what it plays under "videoKey" and "titleKey"; the first test shows the
        // list later presents that song as last played.
        assertEquals(videoId, saved.getVid("videoKey"));
        assertEquals(title, saved.getTitle("titleKey"));
    }

    @Test
    public void playerPlaysAndNextWalksTheListThenTheListShowsItAsLastPlayed() {
        VideoPlayActivity player = playFromList(1);
        assertPlaying(player, "cat6song02", "Millind Gaba Song 2");

        player.findViewById(R.id.btn_next).performClick();
        assertPlaying(player, "cat6song03", "Millind Gaba Song 3");
        // Next from position 1 saves position 2, the 0-based index of Song 3.
        assertEquals(2, new shared_data(player).getPos("position"));

        MainActivity main = start(MainActivity.class, listOf("Millind Gaba", 6));
        assertTrue(shows(main, "Millind Gaba Song 3"));
    }

    @Test
    public void stepsPastEitherEndDoNothing() {
        // Position 2 is the last of the 3 rows, so next keeps Song 3.
        VideoPlayActivity player = playFromList(2);
        player.findViewById(R.id.btn_next).performClick();
        assertPlaying(player, "cat6song03", "Millind Gaba Song 3");

        player = playFromList(0);
        player.findViewById(R.id.btn_previous).performClick();
        assertPlaying(player, "cat6song01", "Millind Gaba Song 1");
        // Next then previous from the first row comes back to Song 1.
        player.findViewById(R.id.btn_next).performClick();
        player.findViewById(R.id.btn_previous).performClick();
        assertPlaying(player, "cat6song01", "Millind Gaba Song 1");
    }

    @Test
    public void songFromHomeHidesPreviousAndNext() {
        Intent fromHome = new Intent().putExtra("videoId", "cat1song01").putExtra("title", "Top Songs Song 1")
                .putExtra("pos", 0).putExtra("FROMHOME", true);
        // exoplayer is started here yet held as a VideoPlayActivity, so the same checks apply to
        // it.
        VideoPlayActivity player = start(exoplayer.class, fromHome);
        assertPlaying(player, "cat1song01", "Top Songs Song 1");
        assertEquals(View.GONE, player.findViewById(R.id.btn_previous).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.btn_next).getVisibility());
    }
}
