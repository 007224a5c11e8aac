// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): a request the app sends WeChat.
package com.tencent.mm.sdk.openapi;

/** A request to WeChat. */
public abstract class BaseReq {
}
