/*
 * Reads and writes single boolean, int, long, float and String values in the app's default
 * SharedPreferences. When the key is absent, the getters without a default return false, 0, 0L, 0f
 * or null. Every write uses apply, so the disk write runs in the background while later reads in
 * the process already see the new value.
 */
package com.garritro.lib.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * SharedPreferences读写，所有值保存在应用默认的SharedPreferences中
 */
public class SharedPreferencesUtil {

    private static SharedPreferences getPreferences(Context context) {
        // This lookup runs on every call; the platform caches the SharedPreferences object per
        // file, so the file is not read again each time.
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void setValue(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static void setValue(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static void setValue(Context context, String key, long value) {
        getPreferences(context).edit().putLong(key, value).apply();
    }

    public static void setValue(Context context, String key, float value) {
        getPreferences(context).edit().putFloat(key, value).apply();
    }

    public static void setValue(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static boolean getBooleanValue(Context context, String key) {
        return getBooleanValue(context, key, false);
    }

    public static boolean getBooleanValue(Context context, String key, boolean defValue) {
        // A key stored under another type, such as a String read through getBoolean, throws
        // ClassCastException instead of returning the default.
        return getPreferences(context).getBoolean(key, defValue);
    }

    public static int getIntValue(Context context, String key) {
        return getIntValue(context, key, 0);
    }

    public static int getIntValue(Context context, String key, int defValue) {
        return getPreferences(context).getInt(key, defValue);
    }

    public static long getLongValue(Context context, String key) {
        return getLongValue(context, key, 0L);
    }

    public static long getLongValue(Context context, String key, long defValue) {
        return getPreferences(context).getLong(key, defValue);
    }

    public static float getFloatValue(Context context, String key) {
        return getFloatValue(context, key, 0f);
    }

    public static float getFloatValue(Context context, String key, float defValue) {
        return getPreferences(context).getFloat(key, defValue);
    }

    /**
     * 没有保存过时返回null
     */
    public static String getStringValue(Context context, String key) {
        return getStringValue(context, key, null);
    }

    public static String getStringValue(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void removeKeyArray(Context context, String... keys) {
        // All removals go into one editor and are applied together. Keys never stored are ignored,
        // and an empty key list changes nothing.
        SharedPreferences.Editor editor = getPreferences(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
