// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): the app's receiver of what
// handleIntent reads.
package com.tencent.mm.sdk.openapi;

/** Told of WeChat's requests and answers. */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
