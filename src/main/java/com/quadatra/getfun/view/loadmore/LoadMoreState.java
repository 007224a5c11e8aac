package com.quadatra.getfun.view.loadmore;

/**
 * 加载更多时传给回调的状态
 */
public interface LoadMoreState {
}
