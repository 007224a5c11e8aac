/*
 * Callback that a LoadMoreContainer calls, passing itself, when it wants the next page loaded.
 */
package com.quadatra.getfun.view.loadmore;

/**
 * Asked by a LoadMoreContainer for the next page.
 */
public interface LoadMoreHandler {

    void onLoadMore(LoadMoreContainer container);

    /**
     * Nothing calls this yet; implementers that care may override it.
     */
    default void onLoadMoreCancel() {
    }
}
