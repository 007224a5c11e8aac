// Stand-in for the Xiaomi push SDK (com.xiaomi.mipush.sdk): no push service here. The device has
// no registration id until a test delivers one with deliverRegistration; deliverMessage hands a
// receiver a pushed message, as the service would.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.Collections;

/** The app's calls to the Xiaomi push service, and the service's deliveries for tests. */
public class MiPushClient {

    public static final String COMMAND_REGISTER = "register";

    /**
     * Held only in memory, so it is gone after a restart, while the real client keeps the
     * registration id it was given.
     */
    private static String regId;

    /** The registration id of this device, or null before registration. */
    public static String getRegId(Context context) {
        return regId;
    }

    /** Tells the service that the app got a message; nothing to tell here. */
    public static void reportMessage(Context context, MiPushMessage message) {
    }

    /** Registers this device under regId and tells the receiver, as the service does (a test's hand). */
    public static void deliverRegistration(Context context, PushMessageReceiver receiver, String regId) {
        MiPushClient.regId = regId;
        MiPushCommandMessage result = new MiPushCommandMessage(COMMAND_REGISTER,
                Collections.singletonList(regId), 0);
        receiver.onCommandResult(context, result);
        receiver.onReceiveRegisterResult(context, result);
    }

    /** Hands the receiver a pass-through message with the given content (a test's hand). */
    public static void deliverMessage(Context context, PushMessageReceiver receiver, String content) {
        receiver.onReceivePassThroughMessage(context, new MiPushMessage(content));
    }
}
