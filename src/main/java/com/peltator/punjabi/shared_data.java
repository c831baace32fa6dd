/*
 * Wraps the private preferences file "mypref". The player dialog writes "player",
 * VideoPlayActivity writes videoKey, titleKey and position, and save_category writes "category".
 * Each getter takes its key from the caller and returns a default when the key is missing:
 * "primary" for the player, an empty string for text, 0 for the position.
 */
package com.peltator.punjabi;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences "mypref": the chosen player, the last played video and its category.
 */
public class shared_data {
    private final SharedPreferences preferences;

    public shared_data(Context context) {
        preferences = context.getSharedPreferences("mypref", Context.MODE_PRIVATE);
    }

    public String getPlayer(String key) {
        return preferences.getString(key, "primary");
    }

    public String getVid(String key) {
        return preferences.getString(key, "");
    }

    public String getTitle(String key) {
        return preferences.getString(key, "");
    }

    public int getPos(String key) {
        return preferences.getInt(key, 0);
    }

    public String getCategory(String key) {
        return preferences.getString(key, "");
    }

    /**
     * Opens "mypref" again through the given context instead of the stored instance. The name
     * matches, so the value lands in the same store.
     */
    public void save_category(Context context, String category) {
        context.getSharedPreferences("mypref", Context.MODE_PRIVATE).edit().putString("category", category).apply();
    }

    public void save_player(String player) {
        preferences.edit().putString("player", player).apply();
    }

    /**
     * One edit with one apply, so the three values are committed together.
     */
    public void save_last_video(String videoId, String title, int position) {
        preferences.edit().putString("videoKey", videoId).putString("titleKey", title).putInt("position", position).apply();
    }
}
