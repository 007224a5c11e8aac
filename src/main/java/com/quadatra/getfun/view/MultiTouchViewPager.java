/*
 * Wraps both of ViewPager's touch entry points in try-catch, so an IllegalArgumentException from
 * its pointer tracking ends that event's handling instead of crashing.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for zoomable pages: while a page handles a second finger (pinch), ViewPager's own
 * pointer tracking can lose its pointer and throw; such events are dropped here instead.
 */
public class MultiTouchViewPager extends ViewPager {

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            // A failed intercept returns false, so the page under the finger keeps the gesture.
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // "pointerIndex out of range" after a multi-touch gesture on a page.
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false reports this event as unhandled; the next event goes through super
            // again.
            return false;
        }
    }
}
