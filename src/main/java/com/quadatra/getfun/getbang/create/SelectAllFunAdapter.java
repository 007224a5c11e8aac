/*
 * Feeds a two-level expandable list of funs: each parent fun in funs.getData() is a group, and its
 * children are the rows under it. Rows are recycled through a ViewHolder kept in the view's tag.
 * Each child row gets a click listener that passes the chosen fun to
 * ConsummateGetbangFragment.selectFun, together with this adapter's context and resultMode.
 * context, funs and resultMode are assigned directly to the fields; while funs is null,
 * getGroupCount reports 0 and the list shows no groups.
 */
package com.quadatra.getfun.getbang.create;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONAllFuns;
import com.quadatra.getfun.jsonbean.JSONFun;

public class SelectAllFunAdapter extends BaseExpandableListAdapter {
	/**
	 * Used to inflate rows and passed to selectFun, which casts it to Activity in result mode. It
	 * has to be set before the first row is drawn.
	 */
	Context context = null;
	JSONAllFuns funs;
	boolean resultMode = false;

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Positions index straight into the data lists, and the ids below are those same
		// positions.
		return funs.getData().get(groupPosition).getChildren().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout
					.inflate(context, R.layout.fun_list_child_item, null);
			holder = new ViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Only the last child of a group shows the long divider; every other child shows the short
		// one. For example, in a group of three, positions 0 and 1 get the short line and position
		// 2 the long one. Both visibilities are set on every bind because a recycled row may come
		// from either case.
		if (childPosition == funs.getData().get(groupPosition).getChildren()
				.size() - 1) {
			holder.longLine.setVisibility(View.VISIBLE);
			holder.shortLine.setVisibility(View.GONE);
		} else {
			holder.shortLine.setVisibility(View.VISIBLE);
			holder.longLine.setVisibility(View.GONE);
		}
		String child = funs.getData().get(groupPosition).getChildren()
				.get(childPosition).getName();
		holder.name.setText(child);
		// A new listener is attached on every bind, so a recycled row always reports the positions
		// it shows now.
		convertView.setOnClickListener(new ChildClickListener(this, groupPosition,
				childPosition));

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return funs.getData().get(groupPosition).getChildren().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return funs.getData().get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// This is the only method that handles a null funs; the other lookups depend on the list
		// staying empty until funs is set.
		return funs == null ? 0 : funs.getData().size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LinearLayout
					.inflate(context, R.layout.fun_list_group_item, null);
			holder = new ViewHolder(this, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		String group = funs.getData().get(groupPosition).getName();
		holder.name.setText(group);

		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEmpty() {
		// Always reports non-empty, even when there are no groups.
		return false;
	}

	@Override
	public void onGroupCollapsed(int groupPosition) {
	}

	@Override
	public void onGroupExpanded(int groupPosition) {
	}

	/** A child fun is picked, handed back in result mode. */
	private static class ChildClickListener implements View.OnClickListener {
		private final SelectAllFunAdapter adapter;
		private final int groupPosition;
		private final int childPosition;

		ChildClickListener(SelectAllFunAdapter adapter, int groupPosition, int childPosition) {
			this.adapter = adapter;
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			// The fun is looked up at click time, in whatever funs holds then.
			JSONFun fun = adapter.funs.getData().get(groupPosition).getChildren().get(childPosition);
			ConsummateGetbangFragment.selectFun(adapter.context, adapter.resultMode, fun.getId(), fun.getName());
		}
	}

	/**
	 * Group rows and child rows inflate different layouts, and ButterKnife.bind in the constructor
	 * requires all three ids in both.
	 */
	static class ViewHolder {
		@BindView(R.id.fun_list_item_name) TextView name;
		@BindView(R.id.fun_list_item_line_final) View longLine;
		@BindView(R.id.fun_list_item_line) View shortLine;
		final SelectAllFunAdapter adapter;

		public ViewHolder(SelectAllFunAdapter adapter, View view) {
			this.adapter = adapter;
			ButterKnife.bind(this, view);
		}
	}
}
