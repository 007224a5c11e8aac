/*
 * A list footer that switches its look on each load-more state. It starts hidden. Loading shows
 * the spinner and a loading text, and tap-to-load shows only a text. Finished shows an empty but
 * visible footer when there are no items, or becomes INVISIBLE and keeps its space when there are.
 * An error hides the footer and shows a network-error toast.
 */
package com.quadatra.getfun.view.loadmore;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.materialprogress.CircleProgressBar;

public class LoadMoreFooterView extends RelativeLayout implements LoadMoreView {

	private CircleProgressBar progressBar;
	private TextView textView;

	public LoadMoreFooterView(Context context) {
		super(context);
		initView();
	}

	private void initView() {
		inflate(getContext(), R.layout.default_loadmore_footer_layout, this);
		progressBar = (CircleProgressBar) findViewById(R.id.progress);
		progressBar.setColorSchemeResources(R.color.color_4_green);
		progressBar.setShowArrow(false);
		textView = (TextView) findViewById(R.id.text);
		// Hidden until a show call arrives.
		setVisibility(View.GONE);
	}

	@Override
	public void showLoading(LoadMoreState state) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		textView.setVisibility(View.VISIBLE);
		textView.setText("正在加载更多");
		
	}
	@Override
	public void showFinished(LoadMoreState state, boolean showFootView, boolean hasItems) {
		// With no items the footer stays visible but shows neither spinner nor text; with items it
		// is INVISIBLE, so it still takes layout space.
		if (!hasItems) {
			setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			textView.setVisibility(View.GONE);
		} else {
			setVisibility(View.INVISIBLE);
		}
	}

	
	@Override
	public void showTapToLoad(LoadMoreState state) {
		setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		textView.setVisibility(View.VISIBLE);
		textView.setText("点击加载更多");	
	}
	@Override
	public void showError(LoadMoreState state, int errorResId,
			String errorString) {
		// Hides the whole footer, then shows the fixed net_err string as a toast.
		progressBar.setVisibility(View.GONE);
		textView.setText("");
		setVisibility(View.GONE);
		ToastUtil.showShort(R.string.net_err);
	}

}
