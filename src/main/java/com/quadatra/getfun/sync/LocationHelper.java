/*
 * Turns the stored longitude and latitude strings back into numbers on each call; it never asks
 * for a new fix.
 */
package com.quadatra.getfun.sync;

import android.text.TextUtils;

import com.quadatra.getfun.util.PrefUtil;

/**
 * The last position that a location fix stored in preferences ("longitude", "latitude").
 */
public class LocationHelper {

    /**
     * {longitude, latitude}; an element is null while no fix has been stored
     */
    public static Double[] getCachedCoordinates() {
        return new Double[]{parse(PrefUtil.getString("longitude", "")), parse(PrefUtil.getString("latitude", ""))};
    }

    private static Double parse(String value) {
        // An empty or missing value gives null; text such as "116.4" gives 116.4, and non-numeric
        // text throws NumberFormatException.
        return TextUtils.isEmpty(value) ? null : Double.valueOf(value);
    }
}
