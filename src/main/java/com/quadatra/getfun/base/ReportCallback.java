package com.quadatra.getfun.base;

import com.quadatra.getfun.jsonbean.JSONBase;

/**
 * ApiCallback for report calls (push received or displayed): success needs no handling, failures
 * get the base ApiCallback handling.
 */
public class ReportCallback extends ApiCallback<JSONBase> {

    public ReportCallback(boolean showFailMessage) {
        super(showFailMessage);
    }

    @Override
    protected void onSuccess(JSONBase data) {
    }
}
