/*
 * Shows the first two images of a content entry side by side, each half the screen width minus 2dp
 * wide and as tall as the screen is wide. The constructor inflates and binds the fields, so
 * setView works right after construction. setView reads images 0 and 1, so the entry needs at
 * least two, and tapping an image previews the full list at its index.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.util.DeviceInfo;

public class TwoPicture extends RelativeLayout {

    private Context context;
    @BindView(R.id.two_sdv1)
    SimpleDraweeViewWithGifTag image1;
    @BindView(R.id.two_sdv2)
    SimpleDraweeViewWithGifTag image2;
    public TwoPicture(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_2, this);
        ButterKnife.bind(this);
    }

    public void setView(JSONContentList.ContentEntity contentEntity) {
        // If 2dp is 6px on a 1080px screen, each image is 537px wide and 1080px tall, close to
        // 1:2.
        int squareSize = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(2.0f)) / 2;
        int fitHeight = DeviceInfo.getScreenWidth();
        image1.setImage(squareSize, fitHeight, contentEntity.getContent().getImages().get(0).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_1TO2_SCREEN_FIT, contentEntity.getContent().getImages().get(0).isGif(), false, false);
        image1.setPreviewOnClick(context, 0, contentEntity.getContent().getImages());
        image2.setImage(squareSize, fitHeight, contentEntity.getContent().getImages().get(1).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_1TO2_SCREEN_FIT, contentEntity.getContent().getImages().get(1).isGif(), false, false);
        image2.setPreviewOnClick(context, 1, contentEntity.getContent().getImages());
    }
}
