/*
 * A custom bar, inflated from action_bar into itself, with a back button, a title and a row of
 * action items keyed by integer ids. Items come in through addIconItem or addTextItem, and both
 * end in addItemView. That method tags each view with its id and makes this bar its click
 * listener, so onClick can turn a tap back into that id and pass it to the ActionBarCallback given
 * to setCallback. The back button goes to the callback's onBackPressed instead, and any tap before
 * setCallback is dropped.
 */
package com.quadatra.getfun.fragment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.Presenter;

public class ActionBarView extends RelativeLayout implements OnClickListener, Presenter {

	private ImageView backButton;
	private TextView titleView;
	private LinearLayout itemContainer;
	/**
	 * Maps each item id to its current view, so a second add under the same id can find and
	 * replace the first.
	 */
	private SparseArray<View> itemViews = new SparseArray<View>();
	private ActionBarCallback callback;

	public ActionBarView(Context context) {
		super(context);
		initView(context);
	}

	public ActionBarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public ActionBarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void dispatchItemClick(int id) {
		if (callback != null) {
			callback.onActionSelected(id);
		}
	}

	/**
	 * Every constructor runs this, so the back button, title and item row exist before any setter
	 * can reach them. Inflating with this bar as root puts the layout's views directly under this
	 * RelativeLayout.
	 */
	private void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.action_bar, this);
		itemContainer = (LinearLayout) findViewById(R.id.item_container);
		titleView = (TextView) findViewById(R.id.title_view);
		backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
	}

	public void addIconItem(int viewId, int imageResId) {
		// The item is inflated without a parent, so its layout params are set by hand below: as
		// wide as its content and as tall as the item row.
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.action_item_image, null);
		ImageView imageView = (ImageView) itemView.findViewById(R.id.itemView);
		itemView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		imageView.setImageResource(imageResId);
		addItemView(viewId, itemView);
	}

	@Override
	public void addItemView(int viewId, View itemView) {
		// An id already in use has its old view removed first. The new view is appended at the end
		// of the row, not put back where the old one was.
		View oldView = itemViews.get(viewId);
		if (oldView != null) {
			itemContainer.removeView(oldView);
		}
		itemContainer.addView(itemView);
		// The boxed id stored here is what onClick reads back to tell items apart.
		itemView.setTag(viewId);
		itemView.setOnClickListener(this);
		itemViews.put(viewId, itemView);
	}

	@Override
	public void addTextItem(int viewId, String title) {
		TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.action_item_text, null);
		textView.setText(title);
		textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		addItemView(viewId, textView);
	}


	/**
	 * The id must be one already given to addItemView, since the view is looked up by that id with
	 * no check for null.
	 */
	public void setItemEnabled(int viewId, boolean enabled) {
		View itemView = itemViews.get(viewId);
		itemView.setEnabled(enabled);
	}

	public ImageView getmBack() {
		return backButton;
	}

	@Override
	public void onClick(View v) {
		// A tap on the back button reports onBackPressed and then still goes on to the tag check
		// below.
		switch (v.getId()) {
		case R.id.back_button:
			if (callback != null) {
				callback.onBackPressed();
			}
			break;
		}
		// Views from addItemView carry their id as an Integer tag, and that id is passed on as the
		// action. A view with no such tag stops here.
		Object tag = v.getTag();
		if (tag != null && tag instanceof Integer) {
			int actionId = (Integer) tag;
			dispatchItemClick(actionId);
		}
	}

	@Override
	public void setBackResource(int resId) {
		backButton.setImageResource(resId);
	}

	@Override
	public void setCallback(ActionBarCallback callback) {
		this.callback = callback;
	}

	/**
	 * GONE rather than INVISIBLE, so a hidden back button gives up its space in the bar.
	 */
	public void setShowBack(boolean show) {
		backButton.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setTitle(int titleRes) {
		titleView.setText(titleRes);
	}

	@Override
	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setmBack(ImageView mBack) {
		this.backButton = mBack;
	}

}
