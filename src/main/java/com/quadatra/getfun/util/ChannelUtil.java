/*
 * Finds the distribution channel name of the installed package and caches it at three levels: a
 * static field for the process, default SharedPreferences tied to the app's version code, and a
 * scan of the package file's META-INF entries. getChannel walks these in that order and saves a
 * channel read from the package, so later calls and later launches skip the scan. A stored channel
 * is ignored once the version code changes, so an updated package is read again.
 */
package com.quadatra.getfun.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * <pre>
 *     desc  :  渠道获取工具类
 * </pre>
 */
public class ChannelUtil {

    /**
     * Process-wide cache filled by getChannel; null or empty means not yet found.
     */
    private static String channel = null;

    /**
     * 获取渠道名
     *
     * @param context 上下文
     * @return 本应用的渠道名。
     * 如果未找到以前保存的渠道，就会从安装包中读取，读取之后会保存起来，保证下一次获取可以快速得到。
     * 如果因任何原因读取出错，返回空串。不会返回null
     */
    public static String getChannel(Context context) {
        return getChannel(context, "");
    }

    /**
     * 获取渠道名
     *
     * @param context        上下文
     * @param defaultChannel 默认值
     * @return 本应用的渠道名。
     * 返回的就是渠道名。
     * 如果未找到以前保存的渠道，就会从安装包中读取，读取之后会保存起来，保证下一次获取可以快速得到。
     * 否则，返回默认值
     */

    public static String getChannel(Context context, String defaultChannel) {

        // 内存中读取，如果前面方法有读取到，下次就可以快速获取
        if (!TextUtils.isEmpty(channel)) {
            defaultChannel = channel;
        } else {
            // Preference中读取
            channel = loadSavedChannel(context);
            if (!TextUtils.isEmpty(channel)) {
                defaultChannel = channel;
            } else {
                // apk中读取
                channel = readChannelFromApk(context, "channel");
                // When all three sources are empty, the caller's default is returned and nothing
                // is saved, so the package is scanned again on the next call.
                if (!TextUtils.isEmpty(channel)) {
                    saveChannel(context, channel);
                    defaultChannel = channel;
                }
            }
        }

        return defaultChannel;
    }

    /**
     * 从apk中获取渠道信息
     *
     * @param context   上下文
     * @param channelKey META-INF下标记渠道的文件前缀
     * @return 渠道名
     */
    private static String readChannelFromApk(Context context, String channelKey) {
        String channel = "";
        ZipFile zipFile = null;
        try {
            String sourceDir = context.getApplicationInfo().sourceDir;

            // Takes the first entry in zip order whose name starts with META-INF/ plus the key;
            // the whole entry name is kept until the split below.
            String key = "META-INF/" + channelKey;
            zipFile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String entryName = entry.getName();
                if (entryName.startsWith(key)) {
                    channel = entryName;
                    break;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Drops everything up to and including the first underscore: META-INF/channel_abc_1 splits
        // into three parts and yields abc_1. A name with no underscore, or no matching entry at
        // all, gives an empty string.
        String[] ret = channel.split("_");
        if (ret != null && ret.length >= 2) {
            channel = channel.substring(ret[0].length() + 1);
        } else {
            channel = "";
        }

        return channel;
    }

    /**
     * 存储渠道
     *
     * @param context 上下文
     * @param channel 渠道
     */
    private static void saveChannel(Context context, String channel) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        editor.putString("channel", channel);
        // The version code is stored beside the channel so loadSavedChannel can reject it after an
        // update; commit writes synchronously.
        editor.putInt("channel_version", getVersionCode(context));
        editor.commit();
    }

    /**
     * 加载已保存的渠道
     *
     * @param context 上下文
     * @return 渠道
     */
    private static String loadSavedChannel(Context context) {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int newVersionCode = getVersionCode(context);
        // A missing version code on either side counts as no saved channel, which makes getChannel
        // fall back to reading the package.
        if (newVersionCode == -1) {
            return "";
        }
        int oldVersionCode = sharedPreferences.getInt("channel_version", -1);
        if (oldVersionCode == -1) {
            return "";
        }
        if (newVersionCode != oldVersionCode) {// 版本不一致
            return "";
        }

        return sharedPreferences.getString("channel", "");
    }

    /**
     * Returns -1 when the package info cannot be found, which loadSavedChannel treats as no saved
     * channel.
     */
    private static int getVersionCode(Context context) {
        int n = -1;
        try {
            n = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return n;
    }
}
