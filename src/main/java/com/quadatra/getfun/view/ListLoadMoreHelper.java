/*
 * Runs load-more paging for a ListView or a StickyListHeadersListView. A scroll listener marks
 * when the last rows are visible and, once scrolling settles there, asks for a load; tapping the
 * footer also asks. A load starts only when none is running and either a retry is pending or more
 * data exists with loadPending set. LoadMoreView then shows the loading state and LoadMoreListener
 * does the fetch. The caller must report the result through onLoadFinished or onLoadError; until
 * it does, isLoading stays true and no new load starts.
 */
package com.quadatra.getfun.view;

import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;
import com.quadatra.getfun.view.loadmore.LoadMoreView;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListLoadMoreHelper implements LoadMoreState {

    /**
     * Kept as View so that two unrelated list types can be supported; code that touches it
     * branches on the runtime type, and any other type is ignored.
     */
    private View listView;
    private View footerView;

    private LoadMoreView loadMoreCallback;
    private LoadMoreListener loadCompleteCallback;

    /**
     * pendingRetry and hasMore come from the last onLoadFinished. loadFailed blocks
     * scroll-triggered loads until the next successful finish, but a footer tap goes through
     * tryLoadMore, which does not check it.
     */
    private boolean pendingRetry = false;
    private boolean autoLoad = true;
    private boolean isLoading;
    private boolean loadFailed = false;
    private boolean hasMore = true;
    private boolean loadPending = false;

    /**
     * Optional outer listener; the helper occupies the list's only scroll listener slot and
     * forwards every event to this one before its own checks.
     */
    private AbsListView.OnScrollListener scrollListener;

    public ListLoadMoreHelper(View listView) {
        this.listView = listView;
        attachScrollListener();
    }

    /**
     * Takes effect at any time, because the forwarding listener reads this field on each event.
     */
    public void setScrollListener(AbsListView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    private void attachScrollListener() {
        if(footerView!=null){
            addFooter(footerView);
        }
        AbsListView.OnScrollListener listener = new AbsListView.OnScrollListener() {

            private boolean atBottom = false;
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollListener != null) {
                    scrollListener.onScrollStateChanged(view, scrollState);
                }

                // A load is attempted only when scrolling stops at the bottom, not on each scroll
                // frame.
                if (scrollState == SCROLL_STATE_IDLE && atBottom) {
                    onScrollIdle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (scrollListener != null) {
                    scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
                }

                // The bottom is reached once the visible range covers the second-to-last row; with
                // first 10, visible 8 and total 19, 18 >= 18 counts as the bottom.
                if (firstVisibleItem + visibleItemCount >= (totalItemCount - 1)) {
                    atBottom = true;
                } else {
                    atBottom = false;
                }
            }
        };
        if(listView instanceof ListView){
            ((ListView)listView).setOnScrollListener(listener);
        }else if(listView instanceof StickyListHeadersListView){
            ((StickyListHeadersListView)listView).setOnScrollListener(listener);
        }

    }

    /**
     * With no list, the footer is only stored. Otherwise a different previous footer is removed,
     * and the new one is wired to tryLoadMore and added.
     */
    public void setFooterView(View footerView) {
        if(listView==null){
            this.footerView = footerView;
            return;
        }
        if(this.footerView != null){
            if(this.footerView!=footerView){
                removeFooter(this.footerView);
            }
        }
        this.footerView = footerView;
        this.footerView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tryLoadMore();
            }
        });

        addFooter(footerView);
    }

    public void setLoadMoreCallback(LoadMoreView loadMoreCallback) {
        this.loadMoreCallback = loadMoreCallback;
    }

    public void setLoadCompleteCallback(LoadMoreListener loadCompleteCallback) {
        this.loadCompleteCallback = loadCompleteCallback;
    }

    /**
     * Also clears an earlier error, so scroll-triggered loads resume.
     */
    public void onLoadFinished(boolean hasMore, boolean pendingRetry) {
        this.loadFailed = false;
        this.hasMore = hasMore;
        this.isLoading = false;
        this.pendingRetry = pendingRetry;
        if (loadMoreCallback != null) {
            loadMoreCallback.showFinished(this, hasMore, pendingRetry);
        }
    }

    /**
     * hasMore and pendingRetry keep their values, so a later footer tap retries under the same
     * conditions.
     */
    public void onLoadError(int statusCode, String statusMsg) {
        isLoading = false;
        this.loadFailed = true;
        if (loadMoreCallback != null) {
            loadMoreCallback.showError(this, statusCode, statusMsg);
        }
    }

    private void tryLoadMore() {
        // After onLoadFinished(false, true), a tap still loads because pendingRetry is set, even
        // though hasMore is false.
        if (!isLoading && (pendingRetry || hasMore && loadPending)) {
            isLoading = true;
            if (loadMoreCallback != null) {
                loadMoreCallback.showLoading(this);
            }
            if (loadCompleteCallback != null) {
                loadCompleteCallback.onLoadMore(this);
            }
        }
    }

    /**
     * When autoLoad is off, a pending retry switches the footer to its tap-to-load state instead
     * of loading.
     */
    private void onScrollIdle() {
        if (loadFailed)
            return;
        if (autoLoad) {
            tryLoadMore();
        } else {
            if (pendingRetry) {
                loadMoreCallback.showTapToLoad(this);
            }
        }
    }

    /**
     * add a footer to list
     */
    protected void addFooter(View child) {
        if(listView instanceof ListView){
            ((ListView)listView).addFooterView(child);
        }else if(listView instanceof StickyListHeadersListView){
            ((StickyListHeadersListView)listView).addFooterView(child);
        }

    }

    protected void removeFooter(View child) {
        if(listView instanceof ListView){
            ((ListView)listView).removeFooterView(child);
        }else if(listView instanceof StickyListHeadersListView){
            ((StickyListHeadersListView)listView).removeFooterView(child);
        }
    }
}
