/*
 * Forwards info to LogUtil.i and debug to LogUtil.d with the same tag and message, and adds
 * nothing of its own.
 */
package com.quadatra.getfun.log;

import com.quadatra.getfun.util.LogUtil;

/**
 * Log calls under the names some screens use; LogUtil does the logging.
 */
public class Logger {

    public static void info(Object tag, String message) {
        LogUtil.i(tag, message);
    }

    public static void debug(Object tag, String message) {
        LogUtil.d(tag, message);
    }
}
