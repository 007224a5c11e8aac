// Stand-in for the Weibo SDK (com.sina.weibo.sdk.constant): codes of Weibo's answers.
package com.sina.weibo.sdk.constant;

/** Weibo's constants. */
public class WBConstants {

    /** Codes of BaseResponse.errCode. */
    public interface ErrorCode {
        /**
         * Only ERR_OK here; Weibo's ErrorCode also defines ERR_CANCEL and ERR_FAIL.
         */
        int ERR_OK = 0;
    }
}
