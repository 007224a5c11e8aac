/*
 * A single callback through which the action bar reports a tapped button's view id.
 */
package com.quadatra.getfun.main;

/**
 * Told by MainActionbarView which of its buttons was tapped, by the button's view id.
 */
public interface MainActionCallback {
    void onActionClicked(int actionId);
}
