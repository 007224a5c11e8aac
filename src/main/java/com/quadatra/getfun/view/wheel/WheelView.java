/*
 * All drawing comes from currentItem plus a pixel offset: onDraw places each row at its distance
 * from the middle plus offset. Finger drags and the Scroller both feed moveBy. moveBy turns an
 * offset past half a row into steps of currentItem and notifies the listeners. When motion stops,
 * justify scrolls the leftover offset to 0 with justifying set, and computeScroll clears the flag
 * at the end. A non-null velocityTracker marks a finger on the wheel.
 */
package com.quadatra.getfun.view.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel: the current item sits in the middle row between two lines, the
 * neighbours fade above and below; drag or fling it, and it settles on the nearest item.
 */
public class WheelView extends View {

    private ArrayWheelAdapter<?> adapter;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private int visibleItems = 5;
    private int currentItem;
    /**
     * How far the rows are drawn off their resting place, in px; kept within half a row.
     */
    private float offset;
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Row height is the text size times 2.4, cast down; 54 px text gives 129 px.
     */
    private final int itemHeight;
    private final Scroller scroller;
    private int lastScrollY;
    /**
     * True while settling onto an item; rows then move without changing the current item.
     */
    private boolean justifying;
    /**
     * Non-null only between a down event and its up or cancel.
     */
    private VelocityTracker velocityTracker;
    private float lastTouchY;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics()));
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        itemHeight = (int) (textPaint.getTextSize() * 2.4f);
        scroller = new Scroller(context);
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * Moves to the item at once (clamped to the items); animated, the rows then glide there.
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        scroller.forceFinished(true);
        // When animated, offset keeps the old item drawn in the middle after the change. Going
        // from item 2 to item 5 with 100 px rows sets the offset to 300, and justify then glides
        // it to 0 without changing the item again.
        offset = animated ? (index - old) * itemHeight : 0;
        changeCurrent(index);
        if (animated) {
            justify();
        }
        invalidate();
    }

    private void changeCurrent(int index) {
        int old = currentItem;
        currentItem = index;
        // Listeners are called on a copy, so one may add or remove listeners while being notified.
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, index);
        }
    }

    /**
     * Shifts the rows by dy px, stepping the current item each time they pass half a row.
     */
    private void moveBy(float dy) {
        offset += dy;
        if (justifying || adapter == null) {
            invalidate();
            return;
        }
        int index = currentItem;
        int last = adapter.getItemsCount() - 1;
        // With 100 px rows, an offset of 60 steps back one item and becomes -40; the loops stop at
        // the first and last items.
        while (offset > itemHeight / 2f && index > 0) {
            index--;
            offset -= itemHeight;
        }
        while (offset < -itemHeight / 2f && index < last) {
            index++;
            offset += itemHeight;
        }
        // At an end the offset cannot pass half a row; 80 at the first item becomes 50, so the
        // wheel stops there.
        offset = Math.max(-itemHeight / 2f, Math.min(offset, itemHeight / 2f));
        if (index != currentItem) {
            changeCurrent(index);
        }
        invalidate();
    }

    private void justify() {
        justifying = true;
        lastScrollY = 0;
        // Scrolls from 0 to -offset in 300 ms; an offset of 40 scrolls from 0 to -40, moving the
        // rows up by 40.
        scroller.startScroll(0, 0, 0, Math.round(-offset), 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            moveBy(scroller.getCurrY() - lastScrollY);
            lastScrollY = scroller.getCurrY();
            invalidate();
        } else if (justifying) {
            // Rounding in startScroll can leave a fraction, so the end sets offset to exactly 0.
            justifying = false;
            offset = 0;
            invalidate();
        } else if (offset != 0 && velocityTracker == null) {
            justify();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                justifying = false;
                velocityTracker = VelocityTracker.obtain();
                lastTouchY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                moveBy(event.getY() - lastTouchY);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.addMovement(event);
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // A fast release flings with very large bounds, and moveBy's clamp stops the rows
                // at the ends; a slow release settles at once.
                if (Math.abs(velocity) > ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity()) {
                    lastScrollY = 0;
                    scroller.fling(0, 0, 0, (int) velocity, 0, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
                    invalidate();
                } else {
                    justify();
                }
                // Returns here, so the recycled tracker is never used below.
                return true;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(event);
        }
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for visibleItems rows plus padding, so 5 rows of 129 px make 645 px, limited by
        // what the parent allows.
        int height = resolveSize(itemHeight * visibleItems + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        if (adapter == null) {
            return;
        }
        // One extra row on each side, so rows sliding in are drawn; 5 visible items draw rows -3
        // to 3.
        int half = visibleItems / 2 + 1;
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Shifts the baseline so the middle of the text sits on y.
        float baseline = -(metrics.ascent + metrics.descent) / 2;
        for (int i = -half; i <= half; i++) {
            int index = currentItem + i;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            float y = centerY + i * itemHeight + offset;
            // Rows fade with their distance from the middle line.
            float distance = Math.min(1f, Math.abs(y - centerY) / (itemHeight * (half + 0.5f)));
            // distance is 0 in the middle and 1 at half plus half a row away. With half 3, a row
            // one place off gets about 0.29, so alpha 182 and the lighter grey, since only
            // distances under 1/6 stay dark.
            textPaint.setColor(distance < 0.5f / half ? 0xFF333333 : 0xFF999999);
            textPaint.setAlpha((int) (255 * (1 - distance)));
            canvas.drawText(adapter.getItemText(index).toString(), getWidth() / 2f, y + baseline, textPaint);
        }
    }
}
