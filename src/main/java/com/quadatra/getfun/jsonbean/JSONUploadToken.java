package com.quadatra.getfun.jsonbean;

/**
 * A token that lets the app upload files to the picture store.
 */
public class JSONUploadToken extends JSONBase {
    private String token;
    /** The upload host the token is for. */
    private String upHost;

    public String getToken() {
        return token;
    }

    public String getUpHost() {
        return upHost;
    }
}
