/*
 * Grid counterpart of the list load-more container: the first child is cast to
 * GridViewWithHeaderAndFooter and kept in gridView by getGridView, and the footer view is added to
 * or removed from that grid. getGridView must run before either footer call, since both read the
 * stored field.
 */
package com.quadatra.getfun.view.lordmoregrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quadatra.getfun.view.GridViewWithHeaderAndFooter;

public class LoadMoreGrivViewContainer extends GridLoadMoreContainerBase {
    private GridViewWithHeaderAndFooter gridView;

    public LoadMoreGrivViewContainer(Context context) {
        super(context);
    }

    public LoadMoreGrivViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected GridViewWithHeaderAndFooter getGridView() {
        gridView = (GridViewWithHeaderAndFooter) getChildAt(0);
        return gridView;
    }

    @Override
    protected void addFooterView(View view) {
        gridView.addFooterView(view);
    }

    @Override
    protected void removeFooterView(View view) {
        gridView.removeFooterView(view);
    }
}
