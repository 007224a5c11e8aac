// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): WeChat login.
package com.tencent.mm.sdk.openapi;

/** Login request and answer. */
public class SendAuth {

    /** Asks WeChat to sign the user in for scope. */
    public static class Req extends BaseReq {
        public String scope;
    }

    /** On success, the code the app trades for a token. */
    public static class Resp extends BaseResp {
        public String code;
    }
}
