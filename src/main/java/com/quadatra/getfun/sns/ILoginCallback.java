/*
 * Receives the result of an SNS login: a start event, a token, a failure message or a cancel.
 */
package com.quadatra.getfun.sns;

public interface ILoginCallback {
    public void onStart();
    public void onSuccess(SnsInfo token);
    public void onFail(String info);
    public void onCancel();
}
