/*
 * Connects three ResultListeners to a pull-to-refresh layout and a load-more footer; refresh,
 * onRefresh and onLoadMore each route to one listener through request. request stops the refresh
 * spinner on every answer and hands non-empty answers to the listener. For paged loads it also
 * tells the footer how the load ended. setup and setListeners must both run before any load, since
 * each load calls its listener directly.
 */
package com.quadatra.getfun.sync;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;

import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

/**
 * Drives a feed list (a ListView or a StickyListHeadersListView): refresh() loads the first page,
 * pulling the SwipeRefreshLayout loads newer entries and reaching the end of the list loads the
 * next page, each through its ResultListener.
 */
public class PageController implements SwipeRefreshLayout.OnRefreshListener, LoadMoreListener {
    private SwipeRefreshLayout refreshLayout;
    private ListLoadMoreHelper loadMoreHelper;
    private ResultListener firstPage;
    private ResultListener newer;
    private ResultListener nextPage;

    public PageController(SwipeRefreshLayout refreshLayout, View listView) {
        this.refreshLayout = refreshLayout;
        this.loadMoreHelper = new ListLoadMoreHelper(listView);
    }

    /**
     * Adds the load-more footer to the list and starts listening to the pull.
     */
    public void setup(Activity activity) {
        LoadMoreFooterView footer = new LoadMoreFooterView(activity);
        // The same footer both shows the load state and is added to the list, and this controller
        // receives the load-more calls.
        loadMoreHelper.setLoadMoreCallback(footer);
        loadMoreHelper.setFooterView(footer);
        loadMoreHelper.setLoadCompleteCallback(this);
        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * @param firstPage null when the list starts with entries it already has
     */
    public void setListeners(ResultListener firstPage, ResultListener newer, ResultListener nextPage) {
        this.firstPage = firstPage;
        this.newer = newer;
        this.nextPage = nextPage;
    }

    /**
     * The list's own scroll listener; load-more keeps listening as well.
     */
    public void setScrollListener(AbsListView.OnScrollListener listener) {
        loadMoreHelper.setScrollListener(listener);
    }

    public void refresh() {
        // The spinner is shown by hand here because only a pull shows it on its own; the answer
        // hides it again.
        refreshLayout.setRefreshing(true);
        // Needs a non-null firstPage. It counts as paged, so the footer learns whether more
        // follows.
        request(firstPage, true);
    }

    @Override
    public void onRefresh() {
        // A pull for newer entries is not paged, so its answer leaves the footer unchanged.
        request(newer, false);
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        request(nextPage, true);
    }

    /**
     * @param paged whether the answer tells if a next page follows
     */
    private void request(final ResultListener listener, final boolean paged) {
        listener.load(new ApiCallback2.ResultListener() {
            @Override
            public void onResponse(int key, JSONBase json, Bundle extra) {
                // Stopped on every answer, success or not, so no load leaves the spinner running.
                refreshLayout.setRefreshing(false);
                if (!json.isSuccess()) {
                    if (paged) {
                        // Only paged loads show the error in the footer; a failed pull just stops
                        // the spinner.
                        loadMoreHelper.onLoadError(json.getRetCode(), json.getErrString());
                    }
                    return;
                }
                // isEmpty decides both whether onData runs and what the footer is told.
                boolean empty = listener.isEmpty(json);
                if (!empty) {
                    listener.onData(json);
                }
                if (paged) {
                    // The second argument is true only when this page held data. An empty page,
                    // which ResultListener also uses to mean no further page, gives false.
                    loadMoreHelper.onLoadFinished(false, !empty);
                }
            }
        });
    }
}
