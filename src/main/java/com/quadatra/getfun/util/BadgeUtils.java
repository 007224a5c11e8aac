/*
 * Builds one broadcast carrying the count, this package's name and the launcher activity's class
 * name, and sends it for listening launchers.
 */
package com.quadatra.getfun.util;

import android.content.Context;
import android.content.Intent;

/**
 * 桌面图标上的未读数角标，通过支持角标的桌面所监听的广播设置
 */
public class BadgeUtils {

    public static void setBadgeCount(Context context, int count) {
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        // The class name is taken from the component of this package's launch intent.
        intent.putExtra("badge_count_class_name", context.getPackageManager()
                .getLaunchIntentForPackage(context.getPackageName()).getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
