// Stand-in for the QQ open SDK (com.tencent.tauth): the app's callback for a login, share or
// user info request.
package com.tencent.tauth;

/** Told how a request to QQ ended. */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
