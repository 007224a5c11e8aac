/*
 * Wraps a login reply whose data object carries the user's id, display profile and access and
 * refresh tokens. ApiService's password login and register calls return it, and
 * JSONThirdPartyLogin extends it without adding fields.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * Login response: the user's tokens and profile, and whether the account was just created.
 */
public class JSONMobileCodeLogin extends JSONBase {

    private JSONMobileCodeLoginData data;

    public JSONMobileCodeLoginData getData() {
        return data;
    }

    public static class JSONMobileCodeLoginData implements Serializable {
        private String id;
        private String nickName;
        private String avatar;
        private String sex;
        private String accessToken;
        /**
         * Kept beside the access token. ApiService.loginByPassword takes a refreshToken field for
         * the refresh grant.
         */
        private String refreshToken;
        /**
         * A primitive, so it reads false when the reply omits it.
         */
        private boolean newUser;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getSex() {
            return sex;
        }

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public boolean isNewUser() {
            return newUser;
        }
    }
}
