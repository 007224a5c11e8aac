/*
 * Shows short toasts through one shared Toast, so a new message replaces the text of the current
 * one instead of stacking another; empty or null text is ignored.
 */
package com.quadatra.getfun.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.quadatra.getfun.app.AppConfig;

public class SingleToast {
    /**
     * Created lazily with the AppConfig context on the first show and reused afterwards.
     */
    public static Toast toast;
    public static void show(CharSequence s) {
        if(!TextUtils.isEmpty(s)) {
            if (toast == null) {
                toast = Toast.makeText(AppConfig.getContext(), s, Toast.LENGTH_SHORT);
            } else {
                toast.setText(s);
                toast.setDuration(Toast.LENGTH_SHORT);
            }
            toast.show();
        }
    }
}
