/*
 * Opens WeChat's launch screen; when WeChat is not installed, the launch intent is null and
 * nothing happens.
 */
package com.quadatra.getfun.util;

import android.content.Context;
import android.content.Intent;

/**
 * 分享到朋友圈前打开微信，由用户在微信里选取已保存的视频
 */
public class ShareUtil {

    public static void prepareShare(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
        if (intent != null) {
            context.startActivity(intent);
        }
    }
}
