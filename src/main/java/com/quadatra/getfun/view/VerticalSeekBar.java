/*
 * Stands a SeekBar upright. Measure and size callbacks pass width and height to the base class
 * swapped, and the canvas is rotated before drawing. Touches are mapped from the vertical
 * coordinate, and after each progress change the size callback is run again so the base class
 * places the thumb for the swapped size.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.lang.reflect.Field;

/**
 * 竖直方向的seekBar
 *
 */

public class VerticalSeekBar extends SeekBar {
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The base class receives swapped sizes, so it lays out its track along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    protected synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);
        // Swaps the measured result back, so the view is as tall as the base class measured it
        // wide.
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    protected void onDraw(Canvas c) {
        // Rotating by −90° and then shifting by the height maps progress 0 to the bottom edge and
        // the maximum to the top, inside the view's bounds.
        c.rotate(-90);
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isUserSeekable = true;
        try {
            // The seekable flag is read by reflection; if that fails, the exception is printed and
            // the default true is kept.
            Field field = getClass().getSuperclass().getDeclaredField("mIsUserSeekable");
            field.setAccessible(true);
            isUserSeekable = field.getBoolean(this);
        } catch (Exception e){
            e.printStackTrace();
        }
        if (!isUserSeekable || !isEnabled()) {
            return false;
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // The top of the view maps to the maximum and the bottom to 0; with max 100,
                // height 400 and y 100, progress is 100 − 25 = 75.
                setProgress(getMax() - (int) (getMax() * event.getY() / getHeight()));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;

            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }

    @Override
    public synchronized void setProgress(int progress) {
        super.setProgress(progress);
        onSizeChanged(getWidth(), getHeight(), 0, 0);
    }
}
