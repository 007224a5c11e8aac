/*
 * Callback that receives the current state when the list needs more items.
 */
package com.quadatra.getfun.view.loadmore;

public interface LoadMoreListener {
	public void onLoadMore(LoadMoreState state);
}
