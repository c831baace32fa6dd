/*
 * Shared setup for screen tests. AsyncTask work is queued on a paused executor that idle drains
 * together with the main looper, so a test decides when background loads finish. Static app state
 * is reset before each test, and start builds a screen and drains its loads. The helpers read the
 * next started intent, fetch a list row's view, or look for visible text anywhere in a window.
 */
package com.peltator.punjabi;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltator.punjabi.Application.LatestSongApplication;
import com.peltator.punjabi.Utils.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Starts the app's screens as the app joins them (its Application, manifest, resources and
 * first.json) and runs their background loads to the end.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * Nothing queued here runs until runAll, which lets a test look at a screen before and after
     * its loads.
     */
    final PausedExecutorService tasks = new PausedExecutorService();

    @Before
    public void resetApp() {
        // Done before any screen is built, so every AsyncTask in the test goes through tasks.
        ShadowPausedAsyncTask.overrideExecutor(tasks);
        // These statics outlive a single test, so leftover values would change the next test's
        // play counting and ads.
        LatestSongApplication.videoPlayCount = 0;
        Utils.purchased = false;
    }

    <T extends Activity> T start(Class<T> screen, Intent intent) {
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * SONGTYPE carries the list's title and category; MENUINDEX carries the drawer item to check.
     */
    static Intent listOf(String category, int menuIndex) {
        return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("SONGTYPE", category).putExtra("MENUINDEX", menuIndex);
    }

    void idle() {
        // Loops because a task's main-thread result may queue another task. It stops only after a
        // pass that runs none.
        while (tasks.runAll() > 0) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Lets the next frames lay out what the loads changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** Waits for work of the app's own threads, such as the search filter. */
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds, each with an idle and a 10 ms sleep: at least five seconds before the
        // test fails.
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View row(Activity activity, int recyclerId, int position) {
        RecyclerView list = activity.findViewById(recyclerId);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so this
        // throws for rows off screen.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Replaces the song data that the app installed from its assets. */
    static void writeSongs(String json) throws IOException {
        // LatestSongApplication copies first.json only when the file is absent, so screens started
        // after this load this JSON instead.
        try (FileWriter out = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "first.json"))) {
            out.write(json);
        }
    }

    static boolean shows(View view, String text) {
        // Only shown TextViews with exactly this text count, so views that are hidden or sit under
        // a hidden parent are skipped.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Depth-first over the children, stopping at the first match.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    static boolean shows(Activity activity, String text) {
        return shows(activity.getWindow().getDecorView(), text);
    }
}
