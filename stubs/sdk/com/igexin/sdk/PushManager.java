// Stand-in for the Getui push SDK (com.igexin.sdk): no push service here. The service's
// broadcasts to the app's receiver are made by deliverClientId and deliverPayload (a test's hand),
// with the action codes and extras the receiver reads; feedback receipts are recorded.
package com.igexin.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** The app's calls to the Getui service, and the service's deliveries for tests. */
public class PushManager {

    /** Broadcast action code of a pass-through payload. */
    public static final int ACTION_PAYLOAD = 10001;
    /** Broadcast action code of the client id the service assigned. */
    public static final int ACTION_CLIENT_ID = 10002;

    private static final PushManager INSTANCE = new PushManager();

    private String clientId;
    private final List<String> feedbacks = new ArrayList<>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The client id the service assigned this device, or null before that. */
    public String getClientid(Context context) {
        return clientId;
    }

    /** Records a receipt for a delivered message as "taskId/messageId/actionId". */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        // Only records the receipt and always returns true, unlike Getui's SDK, which sends it to
        // its server.
        feedbacks.add(taskId + "/" + messageId + "/" + actionId);
        return true;
    }

    /** The receipts sent so far, oldest first (for a test to read). */
    public List<String> getFeedbacks() {
        return feedbacks;
    }

    /** Assigns this device a client id and tells the receiver, as the service does (a test's hand). */
    public void deliverClientId(Context context, BroadcastReceiver receiver, String clientId) {
        this.clientId = clientId;
        // Calls onReceive directly, so even a receiver not declared for Getui's broadcast gets it,
        // unlike with the real service.
        receiver.onReceive(context, new Intent().putExtra("action", ACTION_CLIENT_ID)
                .putExtra("clientid", clientId));
    }

    /** Hands the receiver a pass-through payload, as the service does (a test's hand). */
    public void deliverPayload(Context context, BroadcastReceiver receiver, String taskId,
                               String messageId, byte[] payload) {
        receiver.onReceive(context, new Intent().putExtra("action", ACTION_PAYLOAD)
                .putExtra("taskid", taskId).putExtra("messageid", messageId)
                .putExtra("payload", payload));
    }
}
