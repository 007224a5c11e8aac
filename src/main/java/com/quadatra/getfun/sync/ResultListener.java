/*
 * Contract between PageController and one kind of request. PageController calls load, then calls
 * isEmpty on a successful answer, and calls onData only when isEmpty returned false. A failed
 * answer reaches neither method.
 */
package com.quadatra.getfun.sync;

import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.jsonbean.JSONBase;

/**
 * One kind of page request of a list driven by PageController: load starts the request, whose
 * answer comes back to onData unless isEmpty reports it holds nothing to show.
 */
public interface ResultListener {

    void load(ApiCallback2.ResultListener callback);

    void onData(JSONBase result);

    /**
     * true when the answer holds nothing to show (no data, or no further page)
     */
    boolean isEmpty(JSONBase result);
}
