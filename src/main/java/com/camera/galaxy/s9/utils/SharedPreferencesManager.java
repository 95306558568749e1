/*
 * Stores the chosen capture sizes and related flags in the app's default shared preferences.
 * Widths and heights are separate int keys for four cases, behind and front, each for pictures and
 * video; PictureSizeAdapter reads these pairs to check a row and writes them when a row is
 * clicked. Two boolean flags default to true, and four string keys hold JSON text per case. Every
 * setter uses apply, so the in-memory value changes at once and the disk write happens later.
 */
package com.camera.galaxy.s9.utils;

import android.content.Context;
import android.preference.PreferenceManager;

public class SharedPreferencesManager {

    /**
     * Width and height are separate keys, so a caller must set both to change a size, and a reader
     * gets 0 for any side never stored.
     */
    private static final String KEY_WIDTH_BEHIND = "key_width_behind";
    private static final String KEY_HEIGHT_BEHIND = "key_height_behind";

    public static void setWidthBehind(Context mContext, int value) {
        // apply returns at once; a getter called right after sees the new value even before the
        // disk write ends.
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_WIDTH_BEHIND, value).apply();
    }

    public static int getWidthBehind(Context mContext) {
        // Returns 0 when nothing is stored; the adapter compares this exactly against each row's
        // width.
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_WIDTH_BEHIND, 0);
    }

    public static void setHeightBehind(Context mContext, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_HEIGHT_BEHIND, value).apply();
    }

    public static int getHeightBehind(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_HEIGHT_BEHIND, 0);
    }

    /**
     * Front picture size pair, with the same rules as the behind pair.
     */
    private static final String KEY_HEIGHT_FRONT = "key_height_front";
    private static final String KEY_WIDTH_FRONT = "key_width_front";

    public static void setWidthFront(Context mContext, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_WIDTH_FRONT, value).apply();
    }

    public static int getWidthFront(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_WIDTH_FRONT, 0);
    }

    public static void setHeightFront(Context mContext, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_HEIGHT_FRONT, value).apply();
    }

    public static int getHeightFront(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_HEIGHT_FRONT, 0);
    }

    /**
     * Read with default true, so the flag is true until set to false.
     */
    private static final String KEY_BEHIND = "key_behind";

    public static void setBehind(Context mContext, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(KEY_BEHIND, value).apply();
    }

    public static boolean getBehind(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(KEY_BEHIND, true);
    }

    /**
     * Behind video size pair, read and written by PictureSizeAdapter when its type is 2.
     */
    private static final String KEY_WIDTH_BEHIND_VIDEO = "key_width_behind_video";
    private static final String KEY_HEIGHT_BEHIND_VIDEO = "key_height_behind_video";

    public static void setWidthBehindVideo(Context mContext, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_WIDTH_BEHIND_VIDEO, value).apply();
    }

    public static int getWidthBehindVideo(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_WIDTH_BEHIND_VIDEO, 0);
    }

    public static void setHeightBehindVideo(Context mContext, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_HEIGHT_BEHIND_VIDEO, value).apply();
    }

    public static int getHeightBehindVideo(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_HEIGHT_BEHIND_VIDEO, 0);
    }

    /**
     * Front video size pair, read and written by PictureSizeAdapter when its type is 4.
     */
    private static final String KEY_HEIGHT_FRONT_VIDEO = "key_height_front_video";
    private static final String KEY_WIDTH_FRONT_VIDEO = "key_width_front_video";

    public static void setWidthFrontVideo(Context mContext, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_WIDTH_FRONT_VIDEO, value).apply();
    }

    public static int getWidthFrontVideo(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_WIDTH_FRONT_VIDEO, 0);
    }

    public static void setHeightFrontVideo(Context mContext, int value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putInt(KEY_HEIGHT_FRONT_VIDEO, value).apply();
    }

    public static int getHeightFrontVideo(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(KEY_HEIGHT_FRONT_VIDEO, 0);
    }

    /**
     * Also defaults to true, but it is a separate key from KEY_BEHIND, so changing one leaves the
     * other as it was.
     */
    private static final String KEY_BEHIND_VIDEO = "key_behind_video";

    public static void setBehindVideo(Context mContext, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putBoolean(KEY_BEHIND_VIDEO, value).apply();
    }

    public static boolean getBehindVideo(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(KEY_BEHIND_VIDEO, true);
    }

    /**
     * Holds a JSON string exactly as given; nothing here checks its format. Ultils.getArr parses a
     * JSON array of objects with width and height fields.
     */
    private static final String KEY_JSON_BEHIND = "json_behind";

    public static void setJsonBehind(Context mContext, String value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_JSON_BEHIND, value).apply();
    }

    public static String getJsonBehind(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_JSON_BEHIND, "");
    }

    private static final String KEY_JSON_BEHIND_VIDEO = "json_behind_video";

    public static void setJsonBehindVideo(Context mContext, String value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_JSON_BEHIND_VIDEO, value).apply();
    }

    public static String getJsonBehindVideo(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_JSON_BEHIND_VIDEO, "");
    }

    /**
     * The key text differs from the constant's name; stored data is found only under this exact
     * text, so changing it loses saved values.
     */
    private static final String KEY_JSON_FRONT = "json_font";

    public static void setJsonFront(Context mContext, String value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_JSON_FRONT, value).apply();
    }

    public static String getJsonFront(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_JSON_FRONT, "");
    }

    /**
     * Front video JSON string, stored and read under its own key like the others.
     */
    private static final String KEY_JSON_FRONT_VIDEO = "json_font_video";

    public static void setJsonFrontVideo(Context mContext, String value) {
        PreferenceManager.getDefaultSharedPreferences(mContext).edit().putString(KEY_JSON_FRONT_VIDEO, value).apply();
    }

    public static String getJsonFrontVideo(Context mContext) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(KEY_JSON_FRONT_VIDEO, "");
    }
}
