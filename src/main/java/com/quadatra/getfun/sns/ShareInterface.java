/*
 * Base for the per-platform sharers: a subclass keeps the app id it was built with and implements
 * share.
 */
package com.quadatra.getfun.sns;

import android.app.Activity;

/**
 * A share platform built from its app id (the key is not needed to share); share sends object to
 * the target numbered as in ShareHandler (0 WeChat, 1 WeChat Moments, 2 Weibo, 3 QQ, 4 QZone).
 */
public abstract class ShareInterface {

    protected String mAppId;

    public ShareInterface(String appId, String appKey) {
        mAppId = appId;
    }

    /**
     * The callback is handed in with each call rather than stored, so one instance can serve
     * several shares.
     */
    public abstract void share(IShareObject object, Activity activity, int shared_to_friend, IShareCallback callback);
}
