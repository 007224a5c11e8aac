/*
 * Shows a horizontal list by placing the children by hand, tracked by firstPosition and firstLeft.
 * onLayout recycles every child and rebuilds the rows from those two values. scrollByPx is driven
 * by GestureDetector drags and by Scroller flings through computeScroll. It shifts the children,
 * clamps at both ends, drops rows that leave, adds rows that come in through addRow, and stores
 * the new firstLeft. setSelection and data invalidation reset the pair and ask for a new layout.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.ArrayList;

/**
 * List laid out left to right, scrolled and flung sideways; only the rows in sight are made, and
 * rows that leave are reused. A tap gives the item click of the row under it, then the view's
 * own click listener (which, unlike a plain AdapterView, may be set).
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Holds children taken off screen or off a rebuilt layout; addRow hands them back to the
     * adapter as convertViews.
     */
    private final ArrayList<View> recycled = new ArrayList<>();
    /**
     * Adapter position of the first child, and that child's left edge.
     */
    private int firstPosition;
    /**
     * Zero or negative: how far the first row is scrolled past the left edge. onLayout rebuilds
     * from it, so a relayout keeps the scroll.
     */
    private int firstLeft;
    private OnClickListener clickListener;
    private final Scroller scroller;
    /**
     * The scroller counts from 0 for each fling, so computeScroll scrolls by the change since the
     * last frame: readings of 0, 40 and 90 give steps of 40 and 50.
     */
    private int lastFlingX;
    private final GestureDetector gestureDetector;
    /**
     * Changed data keeps the scroll position and only relays out; invalidated data returns to the
     * first row.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            setSelection(0);
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // A touch down stops any fling and keeps the parent from intercepting the rest of
                // the gesture. Returning true lets the detector see the moves that follow.
                scroller.forceFinished(true);
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which moves the rows left to
                // show later ones.
                scrollByPx((int) distanceX);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                lastFlingX = 0;
                // The fling runs on a virtual x starting at 0. The velocity is negated so a
                // leftward fling gives growing x, the same sign as a drag. The huge bounds leave
                // the stops to scrollByPx.
                scroller.fling(0, 0, (int) -velocityX, 0, -Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2, 0, 0);
                invalidate();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Hit testing uses x only, since every row spans the full height. The click
                // listener runs afterwards, whether or not a row was hit.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, firstPosition + i, adapter.getItemId(firstPosition + i));
                    }
                }
                if (clickListener != null) {
                    clickListener.onClick(HorizontalListView.this);
                }
                return true;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // A new adapter always starts back at its first row.
        setSelection(0);
    }

    @Override
    public View getSelectedView() {
        // No row is ever selected.
        return null;
    }

    /**
     * Scrolls back so that the row at position starts at the left edge.
     */
    @Override
    public void setSelection(int position) {
        scroller.forceFinished(true);
        firstPosition = position;
        firstLeft = 0;
        requestLayout();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // All touches go through the gesture detector, whose onDown returns true so the whole
        // gesture comes to this view.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // Returns true while the fling runs; invalidate asks for another frame, which calls
        // computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollByPx(scroller.getCurrX() - lastFlingX);
            lastFlingX = scroller.getCurrX();
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every child goes to the recycled list, and the rows are rebuilt from firstPosition and
        // firstLeft.
        for (int i = 0; i < getChildCount(); i++) {
            recycled.add(getChildAt(i));
        }
        removeAllViewsInLayout();
        if (adapter == null || adapter.getCount() == 0) {
            return;
        }
        // When the data has shrunk, the first row moves to the last item: a count of 3 with
        // firstPosition 5 gives 2.
        firstPosition = Math.min(firstPosition, adapter.getCount() - 1);
        int x = firstLeft;
        // Adds rows left to right until one reaches past the right edge or the items run out.
        for (int position = firstPosition; position < adapter.getCount() && x < getWidth(); position++) {
            x = addRow(position, x, true).getRight();
        }
        // A zero scroll still drops rows that ended up off screen, fills gaps at either end and
        // stores firstLeft.
        scrollByPx(0);
    }

    /**
     * Makes the row at position and places it starting (or ending, when toRight is false) at x.
     */
    private View addRow(int position, int x, boolean toRight) {
        // The oldest recycled view is offered for reuse, or null when none is left.
        View child = adapter.getView(position, recycled.isEmpty() ? null : recycled.remove(0), this);
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        }
        // Index -1 appends and 0 prepends, which keeps the children in adapter order.
        // addViewInLayout avoids requesting another layout from inside layout or scrolling.
        addViewInLayout(child, toRight ? -1 : 0, params, true);
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Width is unbounded, so each row takes its natural width. Height is exact for
        // MATCH_PARENT and at most the inner height otherwise.
        child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, params.height == LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST));
        // Placing to the left ends the row at x: a width of 120 at x 0 gives left -120.
        int left = toRight ? x : x - child.getMeasuredWidth();
        child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        return child;
    }

    /**
     * Moves the rows left by dx px (right when negative), kept between the first row's start and
     * the last row's end, adding rows that come in and reusing those that leave.
     */
    private void scrollByPx(int dx) {
        if (getChildCount() == 0) {
            return;
        }
        View first = getChildAt(0);
        View last = getChildAt(getChildCount() - 1);
        int lastPosition = firstPosition + getChildCount() - 1;
        // At the last item, the rows may move left only until its right edge meets the view's. A
        // right edge of 500, width 400 and dx 150 give dx 100; a last row already inside the edge
        // gives 0.
        if (dx > 0 && lastPosition == adapter.getCount() - 1) {
            dx = Math.max(0, Math.min(dx, last.getRight() - getWidth()));
        }
        // At the first item, the rows may move right only until its left edge reaches 0: a left
        // edge of -30 and dx -50 give -30.
        if (dx < 0 && firstPosition == 0) {
            dx = Math.min(0, Math.max(dx, first.getLeft()));
        }
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetLeftAndRight(-dx);
        }
        // Rows wholly past the left edge are recycled. At least one child is kept, so the fill
        // loops below have an anchor.
        while (getChildCount() > 1 && getChildAt(0).getRight() <= 0) {
            recycled.add(getChildAt(0));
            removeViewInLayout(getChildAt(0));
            firstPosition++;
        }
        while (getChildCount() > 1 && getChildAt(getChildCount() - 1).getLeft() >= getWidth()) {
            recycled.add(getChildAt(getChildCount() - 1));
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        // Adds new rows at the right edge while space and items remain, then at the left. On the
        // left, firstPosition steps back before each new row is placed to end at the old first
        // left.
        while (getChildAt(getChildCount() - 1).getRight() < getWidth() && firstPosition + getChildCount() < adapter.getCount()) {
            addRow(firstPosition + getChildCount(), getChildAt(getChildCount() - 1).getRight(), true);
        }
        while (getChildAt(0).getLeft() > 0 && firstPosition > 0) {
            firstPosition--;
            addRow(firstPosition, getChildAt(0).getLeft(), false);
        }
        // Stored so the next onLayout rebuilds at the same offset.
        firstLeft = getChildAt(0).getLeft();
        invalidate();
    }
}
