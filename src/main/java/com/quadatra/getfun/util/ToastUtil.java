/*
 * Shows a new Toast for each call with the AppConfig context and skips empty or null messages;
 * unlike SingleToast, repeated calls queue separate toasts.
 */
package com.quadatra.getfun.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.quadatra.getfun.app.AppConfig;

public class ToastUtil {

    public static void showLong(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppConfig.getContext(), msg, Toast.LENGTH_LONG).show();
        }
    }

    public static void showShort(String msg) {
        if (!TextUtils.isEmpty(msg)) {

            Toast.makeText(AppConfig.getContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The resource id is resolved to text first, so an empty string resource is skipped in the
     * same way.
     */
    public static void showLong(int resId) {
        showLong(AppConfig.getContext().getResources().getString(resId));
    }

    public static void showShort(int resId) {
        showShort(AppConfig.getContext().getResources().getString(resId));
    }
}
