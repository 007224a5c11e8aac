// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): the app's handle on WeChat.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/** What the app asks WeChat. */
public interface IWXAPI {

    boolean isWXAppInstalled();

    /** Sends a login or share request; WeChat answers through the host activity's onActivityResult. */
    void sendReq(BaseReq req);

    /** Reads WeChat's answer out of an intent the app got back and hands it to handler.onResp. */
    void handleIntent(Intent intent, IWXAPIEventHandler handler);
}
