// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): the base of the app's receiver of
// pushed messages and command results. No push service broadcasts here; MiPushClient's deliver
// methods hand a test's messages to a receiver's callbacks.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Receives what the Xiaomi push service delivers; subclasses override the callbacks they need. */
public abstract class PushMessageReceiver extends BroadcastReceiver {

    /**
     * Ignores every broadcast; the real one passes the service's intents on to these callbacks.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
