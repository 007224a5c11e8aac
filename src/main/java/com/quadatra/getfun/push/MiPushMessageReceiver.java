package com.quadatra.getfun.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.d_2;
import com.xiaomi.mipush.sdk.e_2;
import com.xiaomi.mipush.sdk.g_2;

import java.util.List;

public class MiPushMessageReceiver extends g_2 {
    private String regId;

    @Override
    public void a(Context context, e_2 message) {
        com.xiaomi.mipush.sdk.c_2.a(context, message);
        PushHelper.processPushMessage(context, message.c(), "XIAO_MI");
    }

    @Override
    public void a(Context context, d_2 message) {
        if("register".equals(message.a())) {
            if(message.c() == 0) {
                List<String> items = message.b();
                if(items != null && items.size() > 0) {
                    regId = items.get(0);
                }else {
                    regId = null;
                }
                saveRegistrationId(regId);
                Log.d("MiPushMessageReceiver", "onCommandResult xiaomi reg id: " + regId);
            }
        }

    }

    @Override
    public void b(Context context, d_2 message) {
        if ("register".equals(message.a())) {
            if (message.c() == 0) {
                List<String> items = message.b();
                if(items != null && items.size() > 0) {
                    regId = items.get(0);
                }else {
                    regId = null;
                }
                saveRegistrationId(regId);
                Log.d("MiPushMessageReceiver", "onReceiveRegisterResult xiaomi reg id: " + regId);
            }
        }
    }

    private void saveRegistrationId(String regId) {
        if(!TextUtils.isEmpty(regId)){
            PushRegisterUtil.registerMiPushClient(regId);
        }
    }

}
