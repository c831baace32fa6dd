package com.peltator.punjabi.Application;

import android.app.Application;

import com.peltator.punjabi.Interface.DataHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Installs the song data and keeps the list screen that the player screen walks through.
 */
public class LatestSongApplication extends Application {

    /**
     * Plays counted by both screens to space out interstitials.
     */
    public static int videoPlayCount = 0;
    /**
     * Null until a list screen registers itself; the player's Previous and Next read their list
     * through it.
     */
    private DataHandle mainActivityContext;

    /**
     * Copies first.json from the assets into the files directory, where the screens read it,
     * unless it is already there.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        File file = new File(getFilesDir(), "first.json");
        // An existing copy is kept, so a changed first.json in the assets never replaces one
        // already installed.
        if (file.exists()) {
            return;
        }
        try (InputStream in = getAssets().open("first.json"); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setMainActivityContext(DataHandle mainActivityContext) {
        this.mainActivityContext = mainActivityContext;
    }

    public DataHandle getMainActivityContext() {
        return mainActivityContext;
    }
}
