/*
 * Reads typed values from a Bundle and returns the caller's default when the bundle is null, the
 * key is null or empty, or the key is absent, so a present key always wins over the default.
 */
package com.quadatra.getfun.util;

import android.os.Bundle;
import android.text.TextUtils;

public class BundleUtil {

    public static String getStringOrDefault(Bundle bundle, String key, String defaultValue) {
        return (bundle == null || TextUtils.isEmpty(key) || !bundle.containsKey(key)) ? defaultValue : bundle.getString(key);
    }

    /**
     * A present key holding a value of another type yields the Bundle getter's own fallback (0,
     * 0L, 0.0, false or null) rather than defaultValue, since containsKey checks only the key.
     */
    public static Integer getIntegerOrDefault(Bundle bundle, String key, Integer defaultValue) {
        return (bundle == null || TextUtils.isEmpty(key) || !bundle.containsKey(key)) ? defaultValue : bundle.getInt(key);
    }

    public static Long getLongOrDefault(Bundle bundle, String key, Long defaultValue) {
        return (bundle == null || TextUtils.isEmpty(key) || !bundle.containsKey(key)) ? defaultValue : bundle.getLong(key);
    }

    public static Double getDoubleOrDefault(Bundle bundle, String key, Double defaultValue) {
        return (bundle == null || TextUtils.isEmpty(key) || !bundle.containsKey(key)) ? defaultValue : bundle.getDouble(key);
    }

    public static Boolean getBooleanOrDefault(Bundle bundle, String key, Boolean defaultValue) {
        return (bundle == null || TextUtils.isEmpty(key) || !bundle.containsKey(key)) ? defaultValue : bundle.getBoolean(key);
    }
}
