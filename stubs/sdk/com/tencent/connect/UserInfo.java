// Stand-in for the QQ open SDK (com.tencent.connect): asks QQ for the signed-in user's profile.
// The request is recorded by Tencent and answered like its other requests; a completing one
// answers with the profile a test set with setUserInfoResponse (until then an empty one).
package com.tencent.connect;

import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import org.json.JSONObject;

/** The profile request of one QQ session. */
public class UserInfo {

    private static JSONObject userInfoResponse = new JSONObject();

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /** Sets the profile a completing request answers with, e.g. nickname, gender (a test's hand). */
    public static void setUserInfoResponse(JSONObject response) {
        userInfoResponse = response;
    }

    public void getUserInfo(IUiListener listener) {
        Bundle params = new Bundle();
        params.putString("openid", token.getOpenId());
        Tencent.answer("getUserInfo", params, listener, userInfoResponse);
    }
}
