/*
 * Tests whether text is empty or holds only whitespace.
 */
package com.quadatra.getfun.util;

import android.text.TextUtils;

public class StringCheck {

    /**
     * Returns true when called with no arguments, since the loop never runs; otherwise returns
     * true only when every value is null or empty.
     */
    public static boolean allEmpty(CharSequence... texts) {
        for (CharSequence text : texts) {
            if (!TextUtils.isEmpty(text)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Uses String.trim, so only characters up to U+0020 count as blank.
     */
    public static boolean isBlank(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }
}
