/*
 * Implemented by the home screen and set on the list model; once the model's release clears it,
 * none of these methods is called again.
 */
package com.quadatra.getfun.main;

import com.quadatra.getfun.jsonbean.JSONBase;

/**
 * What MainListManager reports to the home screen: list changes, the outcome of a refresh or of a
 * next page (null when the request failed), and the progress and outcome of a publish.
 */
public interface MainDataCallback {
    void onDataChanged();

    void onDataReset();

    void onRefreshResult(JSONBase response);

    void onLoadResult(JSONBase response);

    void onPublishProgress(int progress);

    void onPublishResult(JSONBase response);
}
