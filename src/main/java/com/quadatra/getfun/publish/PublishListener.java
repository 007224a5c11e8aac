/*
 * Receives a publish task's progress and final result, keyed by its id.
 */
package com.quadatra.getfun.publish;

import com.quadatra.getfun.jsonbean.JSONBase;

public interface PublishListener {
    void onProgress(String tag, int progress);
    void onResult(String tag, JSONBase result);
}
