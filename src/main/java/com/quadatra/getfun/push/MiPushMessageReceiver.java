/*
 * Handles MiPush SDK callbacks. Pass-through messages are reported back to the SDK and handed to
 * PushHelper tagged XIAO_MI. A successful register command yields a registration id, which is
 * uploaded to the server through PushRegisterUtil. onCommandResult and onReceiveRegisterResult
 * apply the same rule, so each of them can post the id.
 */
package com.quadatra.getfun.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {
    /**
     * Last registration id seen; it is null when a successful register result carried no
     * arguments.
     */
    private String regId;

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        com.xiaomi.mipush.sdk.MiPushClient.reportMessage(context, message);
        PushHelper.processPushMessage(context, message.getContent(), "XIAO_MI");
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        if("register".equals(message.getCommand())) {
            // Only result code 0 is handled; any other code leaves regId and the server untouched.
            if(message.getResultCode() == 0) {
                List<String> items = message.getCommandArguments();
                if(items != null && items.size() > 0) {
                    // The first command argument is taken as the registration id.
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
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        if ("register".equals(message.getCommand())) {
            if (message.getResultCode() == 0) {
                List<String> items = message.getCommandArguments();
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

    /**
     * Null or empty ids are skipped, so a result without arguments posts nothing.
     */
    private void saveRegistrationId(String regId) {
        if(!TextUtils.isEmpty(regId)){
            PushRegisterUtil.registerMiPushClient(regId);
        }
    }

}
