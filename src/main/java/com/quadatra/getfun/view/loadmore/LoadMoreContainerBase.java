/*
 * Pages a list in through a small state machine shared by the scroll hook, the footer tap and the
 * two result reports. tryLoadMore starts a request only when none is running and either the last
 * result said more rows exist or the last load failed. It then marks the request running, updates
 * the LoadMoreView and calls the LoadMoreHandler. loadMoreFinish and loadMoreError end the request
 * and record whether to page further or wait for a retry. Subclasses supply the list and how
 * footers are added.
 */
package com.quadatra.getfun.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * Wraps a list (its first child) and asks the LoadMoreHandler for the next page when the list is
 * scrolled to its last row or the footer is tapped; the footer shows the state through a
 * LoadMoreView.
 */
public abstract class LoadMoreContainerBase extends LinearLayout implements LoadMoreContainer {

    /**
     * The caller's scroll listener. The list's own slot holds this class's listener, which
     * forwards to it.
     */
    private AbsListView.OnScrollListener scrollListener;
    private LoadMoreView uiHandler;
    private LoadMoreHandler loadMoreHandler;
    private View footerView;
    /**
     * True from a request until loadMoreFinish or loadMoreError; it blocks duplicate requests.
     */
    private boolean loading;
    /**
     * Paging is armed only once a load reports that more rows exist.
     */
    private boolean hasMore;
    /**
     * Set by a failed load; it stops scroll-triggered loads until a footer tap retries.
     */
    private boolean error;

    public LoadMoreContainerBase(Context context) {
        super(context);
    }

    public LoadMoreContainerBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The list is looked up here rather than in the constructor, once the child views have
        // been inflated.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }
                // The last row in sight starts the next page, unless the last load failed.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount && !error) {
                    // First 8, visible 3 and total 11 reach 11, so a load is tried; tryLoadMore
                    // still checks its own flags.
                    tryLoadMore();
                }
            }
        });
    }

    private void tryLoadMore() {
        // && binds tighter, so this reads loading || (!hasMore && !error). A failed load may be
        // retried even when no more rows were reported, while a finished last page stops here.
        if (loading || !hasMore && !error) {
            return;
        }
        // The flags change before the handler runs, so a handler that answers at once leaves
        // loading false, not true.
        loading = true;
        error = false;
        if (uiHandler != null) {
            uiHandler.showLoading(this);
        }
        if (loadMoreHandler != null) {
            loadMoreHandler.onLoadMore(this);
        }
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        scrollListener = listener;
    }

    public void setLoadMoreView(View view) {
        // Replacing the footer removes the old one from the list first.
        if (footerView != null && footerView != view) {
            removeFooterView(footerView);
        }
        footerView = view;
        // A tap on the footer retries after an error or asks for the next page.
        footerView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });
        addFooterView(footerView);
    }

    public void setLoadMoreUIHandler(LoadMoreView handler) {
        uiHandler = handler;
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    @Override
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        loading = false;
        error = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            // The third argument is true when the load returned rows.
            uiHandler.showFinished(this, hasMore, !emptyResult);
        }
    }

    @Override
    public void loadMoreError(int errorCode, String errorMessage) {
        loading = false;
        error = true;
        if (uiHandler != null) {
            uiHandler.showError(this, errorCode, errorMessage);
        }
    }

    /**
     * Subclasses supply the wrapped list and how footers join and leave it; getListView is called
     * from onFinishInflate.
     */
    protected abstract AbsListView getListView();

    protected abstract void addFooterView(View view);

    protected abstract void removeFooterView(View view);
}
