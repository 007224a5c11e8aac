// Stand-in for the old WeChat open SDK (com.tencent.mm.sdk.openapi): WeChat's answer to a request.
package com.tencent.mm.sdk.openapi;

/** How a request to WeChat ended: errCode (one of ErrCode, else failed) and, on failure, errStr. */
public class BaseResp {

    /** Codes of errCode. */
    public interface ErrCode {
        int ERR_OK = 0;
        /**
         * 1 here; WeChat's SDK gives ERR_USER_CANCEL the value -2.
         */
        int ERR_USER_CANCEL = 1;
    }

    public int errCode;
    public String errStr;
}
