package com.quadatra.getfun.base;

/**
 * A title bar whose action items can be turned off while their request runs and on again after.
 */
public interface ProgressHost {

    void setItemEnabled(int viewId, boolean enabled);

    void setActionEnabled(int viewId, boolean enabled);

    void setActionLoading(int viewId, boolean enabled);
}
