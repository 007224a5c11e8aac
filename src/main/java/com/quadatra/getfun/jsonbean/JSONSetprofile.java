/*
 * Returns the profile as now stored, as a full UserEntity; getUser gives null if the reply omits
 * user.
 */
package com.quadatra.getfun.jsonbean;

/**
 * Response to setting the profile at sign-up: the user as now stored.
 */
public class JSONSetprofile extends JSONBase {

    private UserEntity user;

    public UserEntity getUser() {
        return user;
    }
}
