// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): the app's keys for a Weibo login.
package com.sina.weibo.sdk.auth;

import android.content.Context;

/** App key, redirect URL and scope of a login. */
public class AuthInfo {

    public final String appKey;
    public final String redirectUrl;
    public final String scope;

    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
