/*
 * An adapter for a strip of square post pictures, ordered by a key list and looked up in a map; a
 * null key list gives an empty strip.
 */
package com.quadatra.getfun.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.util.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Feeds a post's picture strip: one square image for each key of the post's picture summary, in
 * that order, taken from the post's pictures map.
 */
public class PictureListAdapter extends BaseAdapter {

    private HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures;
    private ArrayList<String> keys;
    private int size;

    /**
     * Keeps both references; call notifyDataSetChanged after an update of a strip already shown.
     */
    public void update(HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures, ArrayList<String> keys) {
        // Stores references, not copies, so later changes to the caller's map or list show on the
        // next redraw.
        this.pictures = pictures;
        this.keys = keys;
    }

    @Override
    public int getCount() {
        return keys == null ? 0 : keys.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(keys.get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused view keeps its size; only a new view computes the pixel size and sets its
        // minimums.
        SimpleDraweeView view = (SimpleDraweeView) convertView;
        if (view == null) {
            // 100 dp squares; the strip measures its children unbounded, so the minimum size sets it.
            size = DisplayUtils.dpToPx(parent.getContext(), 100);
            view = new SimpleDraweeView(parent.getContext());
            view.setMinimumWidth(size);
            view.setMinimumHeight(size);
        }
        // Loads the picture resized to the cell, reusing the size from the first view built;
        // getItem needs every key to be present in the map.
        ImageLoader.displayResized(view, ((JSONUploadPictureResponse.PictureEntity) getItem(position)).getUrl(), size, size);
        return view;
    }
}
