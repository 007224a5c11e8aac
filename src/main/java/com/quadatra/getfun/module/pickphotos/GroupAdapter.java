/*
 * Feeds the album list: each row shows one ImageGroup's directory name, its item count and a cover
 * taken from the group's first item. The caller owns the groups list passed in, so adding to it
 * and then calling notifyDataSetChanged is how new rows appear. getView reuses rows through a
 * tagged GroupViewHolder and picks between two cover views. Rows for the group whose name matches
 * the all_videos string get a bitmap ImageView; every other group gets a SimpleDraweeView filled
 * through ImageLoader.
 */
package com.quadatra.getfun.module.pickphotos;

import android.content.Context;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.DeviceInfo;

import java.util.ArrayList;

public class GroupAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ImageGroup> groups;
    private ImageGroup selectedGroup;

    /**
     * Square cover edge in pixels, from 80 dp; for example 240 px on a screen where dpToPx scales
     * by 3.
     */
    private int thumbSize;

    public GroupAdapter(Context c, ArrayList<ImageGroup> igs) {
        context = c;
        groups = igs;
        thumbSize = DeviceInfo.dpToPx(80.0F);
    }

    public void setSelectedGroup(ImageGroup ig) {
        selectedGroup = ig;
    }

    @Override
    public int getCount() {
        return groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Caches the row's child views after the first inflate so reused rows skip findViewById.
     */
    public class GroupViewHolder {
        public SimpleDraweeView coverView;
        public TextView nameText;
        public TextView countText;
        public ImageView videoTagView;
        public ImageView thumbView;
        public ImageView gifTagView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupViewHolder gvh;
        if (convertView == null) {
            gvh = new GroupViewHolder();
            // The row is inflated once per new view, and the holder is stored as its tag so the
            // else branch can recover it on reuse.
            convertView = LayoutInflater.from(context).inflate(R.layout.image_group_list_item_layout, null);
            gvh.coverView = (SimpleDraweeView) convertView.findViewById(R.id.album_cover);
            gvh.nameText = (TextView) convertView.findViewById(R.id.album_name);
            gvh.countText = (TextView) convertView.findViewById(R.id.album_size);
            gvh.videoTagView = (ImageView) convertView.findViewById(R.id.iv_video_tag);
            gvh.thumbView = (ImageView) convertView.findViewById(R.id.imageView);
            gvh.gifTagView = (ImageView) convertView.findViewById(R.id.iv_gif_tag);
            convertView.setTag(gvh);
        } else {
            gvh = (GroupViewHolder) convertView.getTag();
        }

        ImageGroup ig = groups.get(position);
        // The video group is recognised only by its display name equalling the all_videos resource
        // text, so renaming either side changes which branch runs.
        if (TextUtils.equals(ig.getDirName(), context.getString(R.string.all_videos))) {
            gvh.videoTagView.setVisibility(View.VISIBLE);
            gvh.thumbView.setVisibility(View.VISIBLE);
            gvh.coverView.setVisibility(View.GONE);
            if (ig.getFirstImage() != null) {
                // The thumbnail is made once and stored on the first item, so later binds of this
                // row reuse the cached bitmap instead of reading the video again.
                if (ig.getFirstImage().getThumbnail() == null) {
                    ig.getFirstImage().setThumbnail(BitmapUtil.getVideoThumbnail(ig.getFirstImage().getPath(), thumbSize, thumbSize, MediaStore.Video.Thumbnails.MICRO_KIND));
                }
                gvh.thumbView.setImageBitmap(ig.getFirstImage().getThumbnail());
            }

        } else {
            if (gvh.videoTagView != null) {
                gvh.videoTagView.setVisibility(View.GONE);
            }
            if (gvh.thumbView != null) {
                gvh.thumbView.setVisibility(View.GONE);
            }
            if (gvh.coverView != null) {
                gvh.coverView.setVisibility(View.VISIBLE);
            }
            if (ig.getFirstImage() != null) {
                if (TextUtils.equals(ig.getFirstImage().getTag(), "GIF")) {
                    gvh.gifTagView.setVisibility(View.VISIBLE);
                    ImageLoader.displayResized(gvh.coverView, "file://" + ig.getFirstImage().getPath(), thumbSize, thumbSize, false, false);
                } else {
                    gvh.gifTagView.setVisibility(View.GONE);
                    ImageLoader.displayResized(gvh.coverView, "file://" + ig.getFirstImage().getPath(), thumbSize, thumbSize);
                }
            }
        }
        gvh.nameText.setText(ig.getDirName());
        // The count text is formatted from the count_of_pictures resource with the group's current
        // size.
        gvh.countText.setText(context.getString(R.string.count_of_pictures, ig.getImageCount()));

        return convertView;
    }

}
