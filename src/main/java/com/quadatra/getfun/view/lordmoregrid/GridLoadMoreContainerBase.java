/*
 * Adapts LoadMoreContainerBase to a grid: its getListView returns whatever
 * GridViewWithHeaderAndFooter a subclass gives from getGridView, so everything the base does
 * through getListView acts on that grid.
 */
package com.quadatra.getfun.view.lordmoregrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.quadatra.getfun.view.GridViewWithHeaderAndFooter;
import com.quadatra.getfun.view.loadmore.LoadMoreContainerBase;

/**
 * Load-more container whose first child is a GridViewWithHeaderAndFooter, so the footer spans a
 * whole row under the grid.
 */
public abstract class GridLoadMoreContainerBase extends LoadMoreContainerBase {

    public GridLoadMoreContainerBase(Context context) {
        super(context);
    }

    public GridLoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected AbsListView getListView() {
        // No cast is needed here, since GridViewWithHeaderAndFooter is an AbsListView.
        return getGridView();
    }

    protected abstract GridViewWithHeaderAndFooter getGridView();
}
