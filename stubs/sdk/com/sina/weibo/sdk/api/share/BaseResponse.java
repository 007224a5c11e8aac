// Stand-in for the Weibo SDK (com.sina.weibo.sdk.api.share): Weibo's answer to a request.
package com.sina.weibo.sdk.api.share;

/** How a request to Weibo ended: WBConstants.ErrorCode.ERR_OK or another code. */
public class BaseResponse {

    public int errCode;
}
