package com.quadatra.getfun.view.loadmore;

/**
 * 加载更多的View，根据加载的状态切换显示
 */
public interface LoadMoreView {
	/**
	 * 正在加载更多数据
	 * @param state 传过来的状态
	 */
	public void showLoading(LoadMoreState state);
	
	/**
	 * 数据已经加载完毕
	 * @param state 传过来的状态
	 */
	public void showFinished(LoadMoreState state, boolean showFootView,boolean hasItems);
	
	/**
	 * 显示点击加载更多
	 * @param state 传过来的状态
	 */
	public void showTapToLoad(LoadMoreState state);
	
	/**
	 * 加载失败
	 * @param state 传过来的状态
	 */
	public void showError(LoadMoreState state, int errorResId, String errorString);


}
