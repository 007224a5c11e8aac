/*
 * Feeds recommended images to a list as an endless strip: the count is Integer.MAX_VALUE and every
 * position wraps back onto the given list. Each row sets the image size on its draweeview before
 * loading the URL.
 */
package com.quadatra.getfun.module.login;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONRecommendedChannels;
import com.quadatra.getfun.view.ScaleSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<JSONRecommendedChannels.RecommendedImage> items = new ArrayList<>();

    public ImageGridAdapter(List<JSONRecommendedChannels.RecommendedImage> imagesList) {
        // The caller's list replaces the empty default. It must hold at least one image, since
        // every lookup takes the position modulo its size and an empty list throws
        // ArithmeticException.
        items = imagesList;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public Object getItem(int position) {
        // With 3 images, position 7 gives 7 % 3 = 1, the second image.
        return items.get(position % items.size());
    }

    @Override
    public long getItemId(int position) {
        return position % items.size();
    }

    /**
     * No row is enabled, so rows take no clicks or selection.
     */
    @Override public boolean isEnabled(int position) { return false; }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        Context context = parent.getContext();
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.adapter_image_grid, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        JSONRecommendedChannels.RecommendedImage item = items.get(position % items.size());

        viewHolder.simpleDraweeView.setImageSize(item.getWidth(), item.getHeight());

        ImageLoader.display(viewHolder.simpleDraweeView, item.getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_SIZE_LIMIT_WIDTH,item.isGif(),true);

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.simpleDraweeView) ScaleSimpleDraweeView simpleDraweeView;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
