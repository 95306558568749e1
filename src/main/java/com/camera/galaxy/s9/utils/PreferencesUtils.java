/*
 * Reads and writes boolean, int, string and long values in the private preferences file named by
 * Constants.PREFERENCES_NAME. This file is a separate store from the default preferences used by
 * SharedPreferencesManager, so a key written through one class is not seen through the other.
 */
package com.camera.galaxy.s9.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesUtils {

    /**
     * Overwritten on every call, so it only holds the last handle fetched; no value carries
     * between calls.
     */
    static SharedPreferences pre;

    static SharedPreferences.Editor edit;


    public static void saveBooleanPreferences(String key, boolean value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putBoolean(key, value);
        // commit writes to disk before returning, so this call blocks the calling thread until
        // done; the other save methods do the same.
        edit.commit();
    }

    public static void saveIntPreferences(String key, int value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putInt(key, value);
        edit.commit();
    }

    public static void saveStringPreferences(String key, String value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putString(key, value);
        edit.commit();
    }

    public static void saveLongPreferences(String key, long value, Context context) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        edit = pre.edit();
        edit.putLong(key, value);
        edit.commit();
    }


    /**
     * Each getter returns defaultValue when the key is absent; reading a key stored with another
     * type throws ClassCastException.
     */
    public static boolean getBooleanPreference(String key, Context context, boolean defaultValue) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getBoolean(key, defaultValue);
    }

    public static int getIntPreference(String key, Context context, int defaultValue) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getInt(key, defaultValue);
    }

    public static String getStringPreference(String key, Context context, String defaultValue) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getString(key, defaultValue);
    }

    public static long getLongPreference(String key, Context context, long defaultValue) {
        pre = context.getSharedPreferences(Constants.PREFERENCES_NAME, Context.MODE_PRIVATE);
        return pre.getLong(key, defaultValue);
    }

}
