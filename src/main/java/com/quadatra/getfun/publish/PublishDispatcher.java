/*
 * Process-wide fan-out point: PublishService's handler passes each progress and result update
 * here, and every registered listener receives it in the order it was added.
 */
package com.quadatra.getfun.publish;

import com.quadatra.getfun.jsonbean.JSONBase;

import java.util.ArrayList;

public class PublishDispatcher {

    private static PublishDispatcher instance;

    private ArrayList<PublishListener> listeners = new ArrayList<>();
    private ArrayList<Object> pendingObjects = new ArrayList<>();

    private PublishDispatcher() {
    }

    /**
     * Lazily created under a double-checked lock; later calls return the same instance.
     */
    public static PublishDispatcher getInstance() {
        if (instance == null) {
            synchronized (PublishDispatcher.class) {
                if (instance == null) {
                    instance = new PublishDispatcher();
                }
            }
        }

        return instance;
    }

    public void addListener(PublishListener listener) {
        // Duplicates are kept, so a listener added twice is called twice; remove drops one
        // occurrence.
        listeners.add(listener);
    }

    public void removeListener(PublishListener listener) {
        listeners.remove(listener);
    }

    public void dispatchResult(String tag, JSONBase result) {
        for (PublishListener listener : listeners) {
            listener.onResult(tag, result);
        }
    }

    public void dispatchProgress(String tag, int progress) {
        for (PublishListener listener : listeners) {
            listener.onProgress(tag, progress);
        }
    }
}
