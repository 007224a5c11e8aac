package com.quadatra.getfun.jsonbean;

/**
 * A token that lets the app upload files to the picture store.
 */
public class JSONUploadToken extends JSONBase {
    private String token;

    public String getToken() {
        return token;
    }
}
