// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): the app's handle on the Weibo app.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

/** What the app asks the Weibo app. */
public interface IWeiboShareAPI {

    boolean isWeiboAppInstalled();

    /** Sends a share; Weibo answers by opening activity again (its onNewIntent). */
    void sendRequest(Activity activity, BaseRequest request);

    /** Reads Weibo's answer out of the intent that opened the app again and hands it to handler. */
    void handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
