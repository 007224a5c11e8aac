// Stand-in for the QQ open SDK (com.tencent.connect.auth): the session a Tencent instance holds.
package com.tencent.connect.auth;

/** App id, signed-in open id and access token of a QQ session. */
public class QQToken {

    private final String appId;
    private final String openId;
    private final String accessToken;

    public QQToken(String appId, String openId, String accessToken) {
        this.appId = appId;
        this.openId = openId;
        this.accessToken = accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
