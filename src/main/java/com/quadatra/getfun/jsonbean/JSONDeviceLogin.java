/*
 * Unlike JSONLoginAsDeviceUser, the tokens sit at the top level as access_token and refresh_token
 * rather than inside data.
 */
package com.quadatra.getfun.jsonbean;

/**
 * Logout response: the fresh device (anonymous) tokens that replace the user's.
 */
public class JSONDeviceLogin extends JSONBase {
    private String access_token;
    private String refresh_token;

    public String getAccess_token() {
        return access_token;
    }

    public String getRefresh_token() {
        return refresh_token;
    }
}
