/*
 * Lays adapter rows out by hand in three equal-width columns, with state carried between calls in
 * columnBottoms and nextPosition. fill takes positions in order and places each under the column
 * whose bottom is highest. scrollByOffset shifts rows and column bottoms up together through
 * moveUp, which moves rows that have left the top into scrap and calls fill for new rows at the
 * bottom. Rows once passed are not brought back.
 */
package com.quadatra.getfun.view.multicolumnlistview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Staggered list of three columns: each row goes under the column that ends highest, so rows of
 * different heights pack without gaps. It moves forward through scrollByOffset; rows that leave
 * the top are reused for the rows that come in at the bottom.
 */
public class MultiColumnListView extends AdapterView<ListAdapter> {

    private static final int COLUMNS = 3;

    private ListAdapter adapter;
    /**
     * Y in view coordinates where the next row of each column would start; it grows as rows are
     * added and drops with every scroll.
     */
    private final int[] columnBottoms = new int[COLUMNS];
    /**
     * Rows taken off the top, handed back to the adapter as convertView in the order they left.
     */
    private final ArrayList<View> scrap = new ArrayList<>();
    /**
     * Next adapter position to place; it only grows until setAdapter resets it to 0.
     */
    private int nextPosition;

    public MultiColumnListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        // Starts over with no rows and no scrap, and every column beginning at the top padding.
        removeAllViewsInLayout();
        scrap.clear();
        nextPosition = 0;
        for (int i = 0; i < COLUMNS; i++) {
            columnBottoms[i] = getPaddingTop();
        }
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    /**
     * Moves the rows up by distance px, at once when duration is 0, else over duration ms.
     */
    public void scrollByOffset(int distance, int duration) {
        if (duration <= 0) {
            moveUp(distance);
            return;
        }
        // The animator gives the total distance so far, and moved remembers what was already
        // applied, so each frame moves only the difference; values 0, 40, 100 move by 40 and then
        // 60.
        ValueAnimator animator = ValueAnimator.ofInt(0, distance);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private int moved;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                moveUp(value - moved);
                moved = value;
            }
        });
        animator.start();
    }

    private void moveUp(int distance) {
        for (int i = 0; i < COLUMNS; i++) {
            columnBottoms[i] -= distance;
        }
        // Walks children from the end because removing one shifts the indices of those after it.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            child.offsetTopAndBottom(-distance);
            // A bottom at or above 0 means the row lies wholly above the view's top edge.
            if (child.getBottom() <= 0) {
                removeViewInLayout(child);
                scrap.add(child);
            }
        }
        fill();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        fill();
    }

    /**
     * Adds rows under the highest column until every column reaches the bottom edge.
     */
    private void fill() {
        if (adapter == null || getWidth() == 0) {
            return;
        }
        // Integer division: at 1000 px wide with no padding, columns are 333 px and 1 px stays
        // empty at the right.
        int columnWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / COLUMNS;
        while (nextPosition < adapter.getCount()) {
            int column = 0;
            // Strict < gives ties to the leftmost column, so bottoms 500, 420, 420 choose column
            // 1.
            for (int i = 1; i < COLUMNS; i++) {
                if (columnBottoms[i] < columnBottoms[column]) {
                    column = i;
                }
            }
            // When even the highest bottom has reached the view's height, every column is full, so
            // filling stops until a scroll frees space.
            if (columnBottoms[column] >= getHeight()) {
                return;
            }
            View child = adapter.getView(nextPosition++, scrap.isEmpty() ? null : scrap.remove(0), this);
            ViewGroup.LayoutParams params = child.getLayoutParams();
            addViewInLayout(child, -1, params != null ? params : generateDefaultLayoutParams(), true);
            child.measure(MeasureSpec.makeMeasureSpec(columnWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // At least 1 px a row, so rows of no height cannot keep the loop going for ever.
            int height = Math.max(1, child.getMeasuredHeight());
            int childLeft = getPaddingLeft() + column * columnWidth;
            child.layout(childLeft, columnBottoms[column], childLeft + columnWidth, columnBottoms[column] + height);
            columnBottoms[column] += height;
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }
}
