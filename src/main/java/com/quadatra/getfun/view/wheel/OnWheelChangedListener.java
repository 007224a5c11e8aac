/*
 * Callback receiving the wheel plus the previous and the new item index.
 */
package com.quadatra.getfun.view.wheel;

/**
 * Told each time a WheelView's current item changes.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
