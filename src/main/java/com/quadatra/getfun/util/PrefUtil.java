/*
 * Thin static wrappers over the application's default SharedPreferences, plus named accessors for
 * two JSON strings. Every call fetches the preferences again, so no state is kept here.
 */
package com.quadatra.getfun.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.quadatra.getfun.app.APP;

/**
 * 应用的SharedPreferences读写
 */
public class PrefUtil {

    private static SharedPreferences prefs() {
        // Built from the application instance, so callers need no Context and every method uses
        // the same preferences file.
        return PreferenceManager.getDefaultSharedPreferences(APP.getInstance());
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putString(String key, String value) {
        // apply updates memory at once and writes to disk in the background, so a following get
        // already sees the new value.
        prefs().edit().putString(key, value).apply();
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    /**
     * 已收到的push id列表（json）
     */
    public static String getPushIdHistory() {
        // Defaults to null, so callers can tell "no history stored" apart from an empty list.
        return getString("push_id_history", null);
    }

    public static void savePushIdHistory(String json) {
        putString("push_id_history", json);
    }

    /**
     * 搜索历史（json）
     */
    public static String getSearchHistory() {
        return getString("search_history", null);
    }

    public static void setSearchHistory(String json) {
        putString("search_history", json);
    }
}
