/*
 * Carries only the new avatar's url, which is null if the reply omits it.
 */
package com.quadatra.getfun.jsonbean;

/**
 * Response to setting a new avatar: the avatar's url.
 */
public class JSONUploadAvatar extends JSONBase {
    private String avatar;

    public String getAvatar() {
        return avatar;
    }
}
