/*
 * Small checks on connectivity, installed apps and notification settings, plus WebView cookie
 * setup. Each method asks the system afresh and keeps no state.
 */
package com.quadatra.getfun.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.NotificationManagerCompat;
import android.webkit.CookieSyncManager;

import com.quadatra.getfun.app.APP;

/**
 * 网络状态与相关环境的检查
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // No active network gives null, which counts as unavailable.
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // Only a connected Wi-Fi network counts; mobile data gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    }

    public static boolean isQQInstalled(Context context) {
        try {
            // getPackageInfo throws NameNotFoundException when the package is absent, which turns
            // into false.
            context.getPackageManager().getPackageInfo("com.tencent.mobileqq", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用户在系统设置里关闭了本应用的通知
     */
    public static boolean isNotificationDisabled() {
        // Uses the application instance, so it can be called without a Context.
        return !NotificationManagerCompat.from(APP.getInstance()).areNotificationsEnabled();
    }

    /**
     * WebView带cookie加载页面前的准备
     */
    public static void prepare(Context context) {
        // CookieSyncManager.getInstance works only after createInstance has run once.
        CookieSyncManager.createInstance(context);
    }
}
