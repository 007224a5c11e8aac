/*
 * versionCode stays 0 when the response lacks it, which is lower than any Android version code,
 * since those are positive.
 */
package com.quadatra.getfun.jsonbean;

/**
 * The latest Android version: its version code and the page it is downloaded from.
 */
public class JSONCheckUpdate extends JSONBase {
    private int versionCode;
    private String downloadUrl;

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }
}
