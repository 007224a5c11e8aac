/*
 * Lets a GridView show full-width footer rows by wrapping the caller's adapter in FooterAdapter.
 * The grid always gets the wrapper, which passes item positions through to the caller's adapter,
 * pads the last item row with invisible cells and adds one row of columns() cells per footer. The
 * wrapper's observer moves onto each new adapter, so changes in the caller's data, and each added
 * or removed footer, make the grid ask the wrapper for its counts again.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that can show footer views, each on a row of its own under the items and as wide as
 * the grid.
 */
public class GridViewWithHeaderAndFooter extends GridView {

    /**
     * Kept in display order; each footer gets its own row below the items.
     */
    private final ArrayList<View> footers = new ArrayList<>();
    /**
     * The only adapter the grid ever holds; it reads the caller's adapter through the outer
     * fields.
     */
    private final FooterAdapter wrapper = new FooterAdapter();
    private ListAdapter adapter;

    public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The wrapper's observer moves from the old adapter to the new one, so only the current
        // adapter's changes reach the grid.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(wrapper.observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(wrapper.observer);
        }
        // The wrapper is set even for a null adapter, so footers still show when there are no
        // items.
        super.setAdapter(wrapper);
    }

    public void addFooterView(View view) {
        footers.add(view);
        // Makes the grid ask the wrapper again, since its count now includes another row.
        wrapper.notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        footers.remove(view);
        wrapper.notifyDataSetChanged();
    }

    /**
     * The items, then blank cells up to the end of the last item row, then one row of cells per
     * footer: the first cell holds the footer stretched to the grid's width, the others only keep
     * the row's height.
     */
    private class FooterAdapter extends BaseAdapter {
        final DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onInvalidated() {
                notifyDataSetInvalidated();
            }
        };

        private int columns() {
            // At least 1, so the divisions below never divide by zero or by a negative column
            // count.
            return Math.max(1, getNumColumns());
        }

        private int itemCount() {
            return adapter == null ? 0 : adapter.getCount();
        }

        private int paddedCount() {
            // Rounds the item count up to whole rows: 7 items in 3 columns give (7 + 2) / 3 * 3 =
            // 9, leaving 2 blank cells.
            return (itemCount() + columns() - 1) / columns() * columns();
        }

        @Override
        public int getCount() {
            // Adds columns() cells per footer: 9 padded cells and 2 footers in 3 columns give 15.
            return paddedCount() + footers.size() * columns();
        }

        @Override
        public Object getItem(int position) {
            // Blank and footer positions have no item and report id -1.
            return position < itemCount() ? adapter.getItem(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position < itemCount() ? adapter.getItemId(position) : -1;
        }

        @Override
        public boolean isEnabled(int position) {
            // Blank and footer cells are disabled, so they cannot be clicked.
            return position < itemCount() && adapter.isEnabled(position);
        }

        @Override
        public int getViewTypeCount() {
            return adapter == null ? 1 : adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // IGNORE_ITEM_VIEW_TYPE keeps blank and footer cells out of the grid's recycling, so
            // this adapter builds them anew each time.
            return position < itemCount() ? adapter.getItemViewType(position) : IGNORE_ITEM_VIEW_TYPE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < itemCount()) {
                return adapter.getView(position, convertView, parent);
            }
            if (position < paddedCount()) {
                View blank = new View(getContext());
                blank.setVisibility(INVISIBLE);
                return blank;
            }
            // Finds the footer index and the column within its row. At position 13, with 9 padded
            // cells and 3 columns, the footer is (13 - 9) / 3 = 1 and the column is 1.
            final View footer = footers.get((position - paddedCount()) / columns());
            if ((position - paddedCount()) % columns() != 0) {
                // Cells after the first take the grid cell's width and the footer's last measured
                // height, so they hold the row to the footer's height.
                return new View(getContext()) {
                    @Override
                    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), footer.getMeasuredHeight());
                    }
                };
            }
            // The first cell measures as wide as the grid's inner width, so the footer spans every
            // column.
            FrameLayout row = new FrameLayout(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    int width = GridViewWithHeaderAndFooter.this.getMeasuredWidth() - getListPaddingLeft() - getListPaddingRight();
                    super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
                }
            };
            // A view can have only one parent, so the footer leaves the row it was in before it
            // joins the new one.
            if (footer.getParent() != null) {
                ((ViewGroup) footer.getParent()).removeView(footer);
            }
            row.addView(footer);
            return row;
        }
    }
}
