/*
 * Records where each gesture starts. Once a move goes further sideways than the touch slop, and
 * further sideways than vertically, it stops intercepting for the rest of that gesture, so a
 * horizontally scrolling child keeps the events. Every other case is decided by
 * SwipeRefreshLayout.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * 通过重写onInterceptTouchEvent判断拖动方向，水平拖动时不拦截事件，
 * 使内部的ViewPager等子View可以水平拖动
 */
public class VpSwipeRefreshLayout extends SwipeRefreshLayout {
    private float downX;
    private float downY;
    private final int touchSlop;

    /**
     * Stays true from the first qualifying sideways move until UP or CANCEL; while it is true,
     * every move returns false without checking again.
     */
    private boolean isDragging = false;

    public VpSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downX = event.getX();
                isDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    float eventY = event.getY();
                    float eventX = event.getX();
                    float xDiff = Math.abs(eventX - downX);
                    float yDiff = Math.abs(eventY - downY);
                    // With a 16px slop, dx 30 and dy 10 give the gesture to the child, while dx 30
                    // and dy 40 leave it with the refresh layout.
                    if ((xDiff > touchSlop) && (xDiff > yDiff)) {
                        isDragging = true;
                        return false;
                    }
                } else {
                    return false;
                }
            // A move that does not qualify falls through to here, resets the flag (already false)
            // and goes to the base class.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                break;

        }

        return super.onInterceptTouchEvent(event);
    }
}
