/*
 * Adds the two result reports to LoadMoreState. LoadMoreContainerBase clears its loading flag only
 * in these calls, so one must follow each load request.
 */
package com.quadatra.getfun.view.loadmore;

/**
 * A list container that pages in more rows; handed to its LoadMoreHandler, and told by the page
 * loader how the last load ended.
 */
public interface LoadMoreContainer extends LoadMoreState {

    void loadMoreFinish(boolean emptyResult, boolean hasMore);

    void loadMoreError(int errorCode, String errorMessage);
}
