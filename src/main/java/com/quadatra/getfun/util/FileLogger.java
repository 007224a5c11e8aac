/*
 * Appends one timestamped line per call to a log file in the app's cache directory.
 */
package com.quadatra.getfun.util;

import com.quadatra.getfun.app.APP;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加写到缓存目录下的 LogUtil.USER_LOG_PATH 文件，enabled 为 true 时 LogUtil 才写
 */
public class FileLogger {
    public static boolean enabled = false;

    /**
     * Synchronized, so lines from several threads do not interleave. The file is opened in append
     * mode and closed again on every call.
     */
    public static synchronized void write(String tag, String message) {
        // Write errors are swallowed, so logging never throws to the caller.
        try (FileWriter writer = new FileWriter(AppHelper.getCacheDirPath(APP.getInstance()) + LogUtil.USER_LOG_PATH, true)) {
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date())
                    + " " + tag + ": " + message + "\n");
        } catch (IOException ignored) {
        }
    }
}
