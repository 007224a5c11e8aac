/*
 * Makes a CircularProgressDrawable the ImageView's image and ties its animation to visibility. It
 * starts when the view and all its ancestors are visible, and stops when any of them hides it or
 * the view leaves the window. Colours and the arrow are passed straight to the drawable.
 */
package com.quadatra.getfun.view.materialprogress;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.CircularProgressDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Material-style spinning ring (the support library's CircularProgressDrawable) that turns while
 * the view is shown.
 */
public class CircleProgressBar extends ImageView {

    private final CircularProgressDrawable drawable;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        drawable = new CircularProgressDrawable(context);
        drawable.setStyle(CircularProgressDrawable.DEFAULT);
        setImageDrawable(drawable);
    }

    public void setColorSchemeResources(int... colorResIds) {
        int[] colors = new int[colorResIds.length];
        for (int i = 0; i < colorResIds.length; i++) {
            // Resources hold colour ids, while the drawable wants resolved colour values, so each
            // id is looked up through the view's context.
            colors[i] = ContextCompat.getColor(getContext(), colorResIds[i]);
        }
        drawable.setColorSchemeColors(colors);
    }

    public void setShowArrow(boolean showArrow) {
        drawable.setArrowEnabled(showArrow);
    }

    @Override
    protected void onVisibilityChanged(android.view.View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Spins only while it can be seen, so a hidden footer costs no frames.
        if (isShown()) {
            drawable.start();
        } else {
            drawable.stop();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopped before detaching, so the drawable's animation does not keep running for a view
        // that is no longer in a window.
        drawable.stop();
        super.onDetachedFromWindow();
    }
}
