// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): the app's receivers of what
// handleWeiboResponse reads.
package com.sina.weibo.sdk.api.share;

/** Holds the receiver of Weibo's answers. */
public interface IWeiboHandler {

    /** Told how a request to Weibo ended. */
    interface Response {
        void onResponse(BaseResponse response);
    }
}
