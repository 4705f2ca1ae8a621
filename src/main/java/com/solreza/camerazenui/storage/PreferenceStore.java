package com.solreza.camerazenui.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's default shared preferences, for values that are not tied to one screen.
 */
public class PreferenceStore {

    private final SharedPreferences preferences;

    private PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /** The preferences object itself is cached by the platform, so each call may make its own store. */
    public static PreferenceStore getInstance(Context context) {
        return new PreferenceStore(context);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
