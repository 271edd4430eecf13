/*
 * Reads and writes boolean flags in the app's default shared preferences; a key never written
 * reads as false.
 */
package com;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceStore {

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        // apply returns at once and writes to disk in the background.
        preferences.edit().putBoolean(key, value).apply();
    }
}
