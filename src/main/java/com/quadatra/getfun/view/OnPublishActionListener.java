/*
 * Callback with one method; MainPublishNotifyView calls it when its header is tapped.
 */
package com.quadatra.getfun.view;

/**
 * Asked to send again the posts whose publishing has not finished.
 */
public interface OnPublishActionListener {
    void publishPending();
}
