/*
 * Receives share progress events, plus a label that names the chosen share target.
 */
package com.quadatra.getfun.sns;

public interface IShareCallback {

    public void onStart();
    public void setShareType(String type);
    public void onSuccess();
    public void onFail(String info);
    public void onCancel();
}
