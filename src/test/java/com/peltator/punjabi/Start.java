/*
 * main() lets the single test below run as a plain program: JUnitCore runs it under
 * RobolectricTestRunner, each failure's trace is printed and the exit code is 0 only on success.
 * The test pauses AsyncTask work, runs the load on demand, idles the main looper so its results
 * reach the lists, then prints and renders them.
 */
package com.peltator.punjabi;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.peltator.punjabi.Model.Singers_Model;
import com.peltator.punjabi.Model.TrendingModel;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.FileOutputStream;

/**
 * The app's start under its host here, Robolectric: opens the launcher HomeActivity, lets the song
 * data load, prints what the Home screen shows and writes its picture to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(failure -> System.out.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void home() throws Exception {
        PausedExecutorService executor = new PausedExecutorService();
        // AsyncTasks go to this paused executor, so nothing runs until runAll(), which fixes the
        // order of load first, then main-thread posts.
        ShadowPausedAsyncTask.overrideExecutor(executor);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        executor.runAll();
        // Idling the main looper delivers what the background load posted, filling the three lists
        // read below.
        shadowOf(Looper.getMainLooper()).idle();

        for (Singers_Model singer : home.singers_models) {
            System.out.println("Singer:   " + singer.getSinger_name());
        }
        for (TrendingModel song : home.trendingModelList) {
            System.out.println("Trending: " + song.getTitle());
        }
        for (TrendingModel song : home.monthly_models) {
            System.out.println("Monthly:  " + song.getTitle());
        }

        View screen = home.getWindow().getDecorView();
        // setup() has already laid out the decor view; at w360dp and xhdpi, density 2, the bitmap
        // is 720 pixels wide, and NATIVE graphics mode makes draw() produce real pixels.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // FileOutputStream fails if the target folder does not exist; PNG is lossless, so the
        // quality 100 is ignored.
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/home.png");
    }
}
