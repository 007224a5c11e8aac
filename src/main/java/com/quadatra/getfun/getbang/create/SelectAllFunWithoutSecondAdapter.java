/*
 * Feeds a flat list of the top-level funs: one row per parent in funs.getData(), with no child
 * rows. Each row shows the parent's name. Tapping a row hands that parent's id and name to
 * ConsummateGetbangFragment.selectFun, together with this adapter's context and resultMode. The
 * owning fragment replaces funs through setFuns and then calls notifyDataSetChanged.
 */
package com.quadatra.getfun.getbang.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONAllFuns;
import com.quadatra.getfun.jsonbean.JSONParentFun;

public class SelectAllFunWithoutSecondAdapter extends BaseAdapter {
	Context context = null;
	JSONAllFuns funs;
	boolean resultMode = false;

	public SelectAllFunWithoutSecondAdapter(Context c) {
		context = c;
	}

	public void setFuns(JSONAllFuns funs) {
		this.funs = funs;
	}

	public void setResultMode(boolean resultMode) {
		this.resultMode = resultMode;
	}

	@Override
	public int getCount() {
		// A null funs, as before the first response, gives an empty list.
		return funs == null ? 0 : funs.getData().size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the fun at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout.inflate(context,
					R.layout.fun_list_group_item, null);
			holder = new ViewHolder(this, convertView);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String group = funs.getData().get(position).getName();

		holder.name.setText(group);
		// A fresh listener on every bind keeps a recycled row tied to the position it now shows,
		// and the fun is read at click time.
		convertView.setOnClickListener(new GroupClickListener(this, position));

		return convertView;
	}

	/** A fun is picked, handed back in result mode. */
	private static class GroupClickListener implements View.OnClickListener {
		private final SelectAllFunWithoutSecondAdapter adapter;
		private final int position;

		GroupClickListener(SelectAllFunWithoutSecondAdapter adapter, int position) {
			this.adapter = adapter;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			JSONParentFun fun = adapter.funs.getData().get(position);
			ConsummateGetbangFragment.selectFun(adapter.context, adapter.resultMode, fun.getId(), fun.getName());
		}
	}

	/**
	 * Both divider views are bound, but this adapter never changes their visibility, so they keep
	 * the layout's setting.
	 */
	static class ViewHolder {
		@BindView(R.id.fun_list_item_name) TextView name;
		@BindView(R.id.fun_list_item_line_final) View longLine;
		@BindView(R.id.fun_list_item_line) View shortLine;
		final SelectAllFunWithoutSecondAdapter adapter;

		public ViewHolder(SelectAllFunWithoutSecondAdapter adapter, View view) {
			this.adapter = adapter;
			ButterKnife.bind(this, view);
		}
	}
}
