/*
 * Adapts a HotTagsData list of tag items for a list widget, where each row shows the tag's name
 * and a resized picture. getCount and getItem read the items from the held data and treat null
 * data as an empty list. getView assumes data is set. Rows are recycled through a ViewHolder
 * stored as the view's tag, and ButterKnife fills its fields from the row layout.
 */
package com.quadatra.getfun.hottags;

import android.content.Context;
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
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.util.DisplayUtils;

public class HotTagsAdapter extends BaseAdapter {

  private HotTagsData data;
  private Context context;

  /**
   * Leaves data and context null, so getCount reports zero rows.
   */
  public HotTagsAdapter() {
    super();
  }

  public HotTagsAdapter(Context mContext, HotTagsData data) {
    this.context = mContext;
    this.data = data;
  }

  public HotTagsData getData() {
    return data;
  }

  @Override
  public int getCount() {
    return data == null ? 0 : data.getTagItems().size();
  }

  @Override
  public Object getItem(int position) {
    return data == null ? null : data.getTagItems().get(position);
  }

  @Override
  public long getItemId(int i) {
    // Row ids are just positions, so an id does not follow an item when the list changes.
    return i;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    JSONMainList.TagItem tagItem = data.getTagItems().get(position);
    // Uses the parent's context rather than the context field, which the no-arg constructor leaves
    // null.
    Context context = parent.getContext();

    ViewHolder holder;

    // A row is inflated and given a new holder only when no recycled view is passed in; recycled
    // rows already carry their holder as the tag.
    if (convertView == null) {
      convertView = View.inflate(context, R.layout.list_item_hottags, null);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }

    holder.tagName.setText(tagItem.getTag().getName());

    // The target size of 178 by 150 dp is converted to pixels for this display's density before
    // resizing.
    int mWidth = DisplayUtils.dpToPx(context, 178);
    int mHeight = DisplayUtils.dpToPx(context, 150);
    // The picture is looked up by the hot tag's image url in the item's pictures.
    JSONUploadPictureResponse.PictureEntity picture =
        tagItem.getPictures().get(tagItem.getHotTag().getImageUrl());
    ImageLoader.displayResized(holder.tagImg, picture.getUrl(), mWidth, mHeight);

    return convertView;
  }

  @Override public void notifyDataSetChanged() {
    super.notifyDataSetChanged();
  }

  /**
   * Keeps the row's image and name views so recycled rows skip view lookups; ButterKnife.bind
   * fills the annotated fields.
   */
  static class ViewHolder {
    @BindView(R.id.hot_tag_img) SimpleDraweeView tagImg;
    @BindView(R.id.hot_tag_name) TextView tagName;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
