/*
 * Receives broadcasts from the Getui push SDK and branches on the integer action extra.
 * Pass-through payloads are acknowledged to the SDK and handed to PushHelper tagged GE_TUI. A
 * newly reported client id is uploaded only when it differs from the one last posted successfully.
 */
package com.quadatra.getfun.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.quadatra.getfun.util.PrefUtil;
import com.igexin.sdk.PushManager;

public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        Log.d("MessageReceiver", "onReceive() action=" + bundle.getInt("action"));
        // Action values other than the two handled here are ignored.
        switch (bundle.getInt("action")) {
            case 10001: // 透传消息
                // 获取透传（payload）数据
                byte[] payload = bundle.getByteArray("payload");
                // 发送第三方回执
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // The feedback is sent before the payload is checked, so a message without a
                // payload is still acknowledged.
                PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);

                if (payload != null) {
                    // Bytes are decoded with the platform default charset before PushHelper parses
                    // them as JSON.
                    String data = new String(payload);
                    PushHelper.processPushMessage(context, data, "GE_TUI");
                    Log.d("MessageReceiver", "onReceive push message: " + data);
                }

                break;
            case 10002: // 获取到clientid
                String cid = bundle.getString("clientid");
                // PushRegisterUtil stores this key only after a successful upload, so an unchanged
                // id sends no request; the empty default means any non-empty id is posted until
                // one upload succeeds.
                String postedCid = PrefUtil.getString("posted_ge_tui_cid", "");
                if(!TextUtils.equals(cid, postedCid)) {
                    PushRegisterUtil.registerGetuiPushClient(cid);
                }
                Log.d("MessageReceiver", "onReceive getui client id: " + cid + "posted cid:" + postedCid);
                break;
            default:
                break;
        }
    }

}
