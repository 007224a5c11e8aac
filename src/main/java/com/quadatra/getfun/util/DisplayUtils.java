/*
 * Converts between dp and pixels using the display density, and reads the screen size in pixels.
 */
package com.quadatra.getfun.util;

import android.content.Context;

/**
 * 屏幕尺寸与dp/px换算
 */
public class DisplayUtils {

    public static int dpToPx(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5, plus
        // 0.5 gives 5.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int pxToDp(Context context, float pxValue) {
        // Same rounding the other way: 5px at density 1.5 is about 3.33, which gives 3.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
