/*
 * One-method callback, passed the picked tab as an int.
 */
package com.quadatra.getfun.view;

/**
 * Told which tab of a profile's tab row was picked.
 */
public interface TabChangeListener {
    void onTabSelected(int tab);
}
