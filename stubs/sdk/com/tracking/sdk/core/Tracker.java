// Stand-in for an analytics tracker SDK (events named by plain text labels): the app starts it
// on resume, reports labelled events and releases it on destroy; nothing is sent anywhere.
package com.tracking.sdk.core;

import android.content.Context;

/** Analytics tracker: one shared instance that takes the app's labelled events. */
public class Tracker {

    private static final Tracker INSTANCE = new Tracker();

    public static Tracker getInstance() {
        return INSTANCE;
    }

    public void start(Context context, String appKey, String channel) {
    }

    public void track(Context context, String label) {
    }

    public void release(Context context) {
    }
}
