// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): sharing to WeChat.
package com.tencent.mm.sdk.openapi;

/** Share request. */
public class SendMessageToWX {

    /** Shares message to a chat (WXSceneSession) or to Moments (WXSceneTimeline). */
    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public WXMediaMessage message;
        public int scene;
    }
}
