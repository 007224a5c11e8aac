package com.quadatra.getfun.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for recommended tag rows; a null list counts as empty.
 */
public class RecommendTagsAdapter extends BaseAdapter {
	
	
	/**
	 * Keeps the caller's list rather than copying it; call notifyDataSetChanged after changing it.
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
		// Returns null for a position past the end instead of throwing.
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
		if (convertView == null) {
			// Inflated with a null parent, so layout params from the row root are dropped.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.item_list_main_action, null);
			RecommendTagsAdapter$ViewHolder holder = new RecommendTagsAdapter$ViewHolder(convertView);
			convertView.setTag(holder);
		}

		final RecommendTagsAdapter$ViewHolder holder = (RecommendTagsAdapter$ViewHolder) convertView.getTag();
		final JSONMainList.TagItem item = tagItems.get(position);
		holder.tag.setText(item.getTag().getName());
		holder.attendCout.setText(item.getHotTag().getDescription());
		// The hot tag's image URL serves as the key into the pictures map; a missing entry throws
		// a NullPointerException.
		String url=item.getPictures().get(item.getHotTag().getImageUrl()).getUrl();
		// Computed once from 102 dp and cached, e.g. 306 px at density 3.
		if(iconSize==0){
			iconSize=DisplayUtils.dpToPx(parent.getContext(), 102.0f);
		}
		ImageLoader.displayResized(holder.image1, url,
				iconSize, iconSize);
		
        return convertView;
	}

}
