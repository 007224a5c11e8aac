// Stand-in for the QQ open SDK (com.tencent.tauth): why a request to QQ failed.
package com.tencent.tauth;

/** A failed request's code, message and detail. */
public class UiError {

    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
