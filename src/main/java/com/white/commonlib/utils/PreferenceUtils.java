/*
 * Stores and reads single values in the default SharedPreferences of AppContext's context,
 * choosing the typed put or get by checking the value's class in the order String, Boolean, Long,
 * Integer, Float.
 */
package com.white.commonlib.utils;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.white.commonlib.base.AppContext;

/**
 * Values in the app's default preferences; the type follows the class of the value (or of the
 * default on get): String, Boolean, Long, Integer or Float.
 */
public class PreferenceUtils {

    /**
     * Fetched on each call rather than cached.
     */
    private static SharedPreferences getSp() {
        return PreferenceManager.getDefaultSharedPreferences(AppContext.getContext());
    }

    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = getSp().edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A null value also lands here, because instanceof is false for null.
            throw new IllegalArgumentException("unsupported type: " + value);
        }
        // apply writes in the background, but a get right after already sees the new value.
        editor.apply();
    }

    /**
     * Returns the boxed value, which the caller must cast. Reading a key stored as another type
     * fails with ClassCastException.
     */
    public static Object get(String key, Object defaultValue) {
        SharedPreferences sp = getSp();
        if (defaultValue instanceof String) {
            return sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            // A Long default reads a long; an Integer default such as 5 reads an int, so a key put
            // as a Long is read back with a Long default like 5L.
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        // A null default also ends here.
        throw new IllegalArgumentException("unsupported type: " + defaultValue);
    }
}
