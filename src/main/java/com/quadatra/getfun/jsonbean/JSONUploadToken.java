/*
 * Holds the upload token and the upload host the server names, and builds a Qiniu UploadManager
 * aimed at that host.
 */
package com.quadatra.getfun.jsonbean;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

/**
 * A token that lets the app upload files to the picture store.
 */
public class JSONUploadToken extends JSONBase {
    private String token;
    private String upHost;

    public String getToken() {
        return token;
    }

    /** An uploader for this token: to the upHost the server names, else to Qiniu's own zones. */
    public UploadManager newUploadManager() {
        if (upHost == null || upHost.isEmpty()) {
            return new UploadManager();
        }
        // HTTPS is used only when upHost starts with "https:". Only the URI's authority, host and
        // optional port, goes into the FixedZone, and the scheme and path are dropped. A malformed
        // upHost makes URI.create throw IllegalArgumentException.
        return new UploadManager(new Configuration.Builder().useHttps(upHost.startsWith("https:"))
                .zone(new FixedZone(new String[]{java.net.URI.create(upHost).getAuthority()})).build());
    }
}
