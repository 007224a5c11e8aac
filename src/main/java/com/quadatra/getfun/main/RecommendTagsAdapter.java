/*
 * Shows recommended hot tags as rows of a name, a description and a square picture, drawn from a
 * list of JSONMainList.TagItem. Rows are recycled through a ViewHolder stored as each row's tag.
 * The picture size is computed once from 102 dp and reused for every row.
 */
package com.quadatra.getfun.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class RecommendTagsAdapter extends BaseAdapter {
	
	
	/**
	 * Replaces the list without notifying, so callers must call notifyDataSetChanged themselves; a
	 * null list makes getCount return 0.
	 */
	public void setTagItems(ArrayList<JSONMainList.TagItem> tagItems) {
		this.tagItems = tagItems;
	}

	private List<JSONMainList.TagItem> tagItems = new ArrayList<JSONMainList.TagItem>();
	@Override
	public int getCount() {
		return tagItems == null ? 0 : tagItems.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end of the list return null.
		return tagItems != null && position < tagItems.size() ? tagItems
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	private int iconSize;
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row gets its holder bound once; recycled rows reuse the holder stored in their
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_list_main_action, null);
			ViewHolder holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		}

		final ViewHolder holder = (ViewHolder) convertView.getTag();
		final JSONMainList.TagItem item = tagItems.get(position);
		holder.tag.setText(item.getTag().getName());
		holder.attendCout.setText(item.getHotTag().getDescription());
		// The picture is looked up in the item's pictures using the hot tag's image reference as
		// the key.
		String url=item.getPictures().get(item.getHotTag().getImageUrl()).getUrl();
		// 0 means not yet computed; the first call converts 102 dp and caches the result for all
		// later rows.
		if(iconSize==0){
			iconSize=DisplayUtils.dpToPx(parent.getContext(), 102.0f);
		}
		ImageLoader.displayResized(holder.image1, url,
				iconSize, iconSize);
		
        return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.item_list_main_action_image1) SimpleDraweeView image1;
		@BindView(R.id.actionbar_main_top_tag) TextView tag;
		@BindView(R.id.item_list_main_action_attend_count) TextView attendCout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
