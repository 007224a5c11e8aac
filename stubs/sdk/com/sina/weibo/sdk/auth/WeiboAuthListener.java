// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth): the app's callback for a Weibo login.
package com.sina.weibo.sdk.auth;

import android.os.Bundle;

import com.sina.weibo.sdk.exception.WeiboException;

/** Told how a Weibo login ended; on completion values holds uid, access_token and expires_in. */
public interface WeiboAuthListener {

    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onCancel();
}
