/*
 * Reads and writes boolean flags in the app's default SharedPreferences.
 */
package com.gardetec.tc.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class PreferencesUtils {

    public static boolean putBoolean(Context context, String key, boolean value) {
        // commit writes synchronously and returns whether the write succeeded. It blocks the
        // calling thread until then.
        return PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, value).commit();
    }

    public static boolean getBoolean(Context context, String key) {
        // A key that was never stored reads as false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }
}
