/*
 * Lets PageController treat several ResultListeners as one: every call is forwarded to each member
 * in the order they were added.
 */
package com.quadatra.getfun.sync;

import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.jsonbean.JSONBase;

import java.util.ArrayList;
import java.util.List;

/**
 * Several ResultListeners sharing one request: each is asked to load, and each gets the answer
 * that is not empty for it.
 */
public class CompositeListener implements ResultListener {
    private List<ResultListener> listeners = new ArrayList<>();

    public void addListener(ResultListener listener) {
        listeners.add(listener);
    }

    @Override
    public void load(ApiCallback2.ResultListener callback) {
        for (ResultListener listener : listeners) {
            // All members get the same callback, so every answer their loads produce reaches the
            // same caller.
            listener.load(callback);
        }
    }

    @Override
    public void onData(JSONBase result) {
        for (ResultListener listener : listeners) {
            // For example, with member A finding the answer empty and member B not, only B gets
            // onData.
            if (!listener.isEmpty(result)) {
                listener.onData(result);
            }
        }
    }

    @Override
    public boolean isEmpty(JSONBase result) {
        // Empty only when every member finds it empty. With no members it counts as empty, so
        // PageController skips onData.
        for (ResultListener listener : listeners) {
            if (!listener.isEmpty(result)) {
                return false;
            }
        }
        return true;
    }
}
