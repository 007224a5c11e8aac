/*
 * The tokens live in data in camel case as accessToken and refreshToken, while JSONDeviceLogin
 * keeps them at the top level as access_token and refresh_token. Code storing tokens must read
 * whichever shape its endpoint returns.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * Device login (and token refresh) response: the tokens of the device's anonymous user.
 */
public class JSONLoginAsDeviceUser extends JSONBase {

    private TokenData data;

    public TokenData getData() {
        return data;
    }

    public static class TokenData implements Serializable {
        private String accessToken;
        private String refreshToken;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }
    }
}
