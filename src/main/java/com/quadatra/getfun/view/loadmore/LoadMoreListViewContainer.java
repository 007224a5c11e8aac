/*
 * Wraps a ListView, taken as the container's first child, for the load-more base class, which adds
 * and removes its footer through the two overrides. getListView stores the list, so it must run
 * before either footer method.
 */
package com.quadatra.getfun.view.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class LoadMoreListViewContainer extends LoadMoreContainerBase {

	private ListView listView;
	
	public LoadMoreListViewContainer(Context context) {
		super(context);
	}

	public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected AbsListView getListView() {
		listView = (ListView) getChildAt(0);
		return listView;
	}

	@Override
	protected void addFooterView(View view) {
		listView.addFooterView(view);
	}

	@Override
	protected void removeFooterView(View view) {
		listView.removeFooterView(view);
	}

}
