package com.quadatra.getfun.fragment;

/**
 * Receives the clicks of an action bar: its action items by id, and its back button.
 */
public interface ActionBarCallback {

    void onActionSelected(int id);

    /**
     * Returns true when the back press was handled.
     */
    boolean onBackPressed();
}
