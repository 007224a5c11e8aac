/*
 * Process-wide singleton that fans each non-duplicate push message out to registered listeners, in
 * registration order, on the calling thread.
 */
package com.quadatra.getfun.push;

import com.quadatra.getfun.jsonbean.JSONPushMsgNew;

import java.util.ArrayList;

/**
 * 将push消息分发给监听器
 */
public class PushMessageDispatcher {

    public static interface PushListener {
        public void onPushMessage(JSONPushMsgNew pushMsg);
    }

    private static PushMessageDispatcher instance;
    private boolean started = false;
    /**
     * Listeners stay referenced until removeListener; adding one twice means it is called twice
     * per message.
     */
    private ArrayList<PushListener> listeners = new ArrayList<>();

    private PushMessageDispatcher(){}

    /**
     * The synchronized creation path runs only while instance is still null.
     */
    public static PushMessageDispatcher getInstance() {
        if (instance == null) {
            instance = getInstanceSync();
        }
        return instance;
    }

    private static synchronized PushMessageDispatcher getInstanceSync() {
        if (instance == null) {
            instance = new PushMessageDispatcher();
        }
        return instance;
    }

    public void addListener(PushListener listener) {
        listeners.add(listener);
    }

    public void removeListener(PushListener listener) {
        listeners.remove(listener);
    }

    public void onPushMessage(JSONPushMsgNew pushMsg) {
        for (PushListener listener: listeners) {
            listener.onPushMessage(pushMsg);
        }
    }
}
