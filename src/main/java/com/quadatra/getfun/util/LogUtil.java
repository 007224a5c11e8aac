/*
 * Logs through two separate switches. Logcat output needs enabled and a level threshold, while
 * every call also hands the same tag and joined text to FileLogger whenever FileLogger.enabled is
 * set. A tag may be a string, a class or any object, and resolves to a string or a simple class
 * name.
 */
package com.quadatra.getfun.util;

import android.util.Log;

import com.quadatra.getfun.app.AppConfig;

public class LogUtil {
    private static final String TAG = AppConfig.APP_NAME;
    public static boolean enabled = false;
    public static boolean fileEnabled = false;
    /**
     * The thresholds are d 1, i 2, w 3 and e 4. A call logs when level is at most its threshold,
     * so 0 lets all of them through.
     */
    private static int level = 0;
    public static final String USER_LOG_PATH = "/" + TAG + "User.log";

    public static void w(Object tag, Object... messages) {
        if (enabled && level <= 3) {
            Log.w(getTag(tag), join(messages));
        }
        writeToFile(tag, messages);
    }

    public static void d(Object tag, Object... messages) {
        if (enabled && level <= 1) {
            Log.d(getTag(tag), join(messages));
        }
        writeToFile(tag, messages);
    }

    public static void i(Object tag, Object... messages) {
        if (enabled && level <= 2) {
            Log.i(getTag(tag), join(messages));
        }
        writeToFile(tag, messages);
    }

    public static void e(Object tag, String s) {
        if (enabled && level <= 4) {
            Log.e(getTag(tag), String.valueOf(s));
        }
        writeToFile(tag, s);
    }

    /**
     * The stack trace goes to standard error, and only when logcat logging is on; the file
     * receives the prefix alone.
     */
    public static void e(Object tag, String prefix, Throwable e) {
        if (enabled && level <= 4) {
            Log.e(getTag(tag), String.valueOf(prefix));
            e.printStackTrace();
        }
        writeToFile(tag, prefix);
    }

    /**
     * Strings are used as they are, classes give their simple name, other objects give their
     * class's simple name, and null gives the app tag.
     */
    private static String getTag(Object tag) {
        if (tag instanceof String) {
            return String.valueOf(tag);
        }
        if (tag instanceof Class) {
            return ((Class) tag).getSimpleName();
        }
        if (tag != null) {
            return getTag(tag.getClass());
        }
        return TAG;
    }

    /**
     * Null messages are skipped and each kept one is followed by a space, so non-empty output ends
     * with a space.
     */
    private static String join(Object[] messages) {
        if (messages == null || messages.length == 0) {
            return "";
        }
        StringBuffer msg = new StringBuffer();
        for (Object m : messages) {
            if (m != null) {
                msg.append(String.valueOf(m)).append(" ");
            }
        }
        return msg.toString();
    }

    private static void writeToFile(Object tag, Object... messages) {
        if (FileLogger.enabled) {
            FileLogger.write(getTag(tag), join(messages));
        }
    }
}
