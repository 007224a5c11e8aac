/*
 * Shows three images from a content entry: the first full width at 4:3, and the other two as
 * squares that split the width minus 2dp. The constructor inflates the layout and binds the
 * fields, so setView can be called right after construction. setView reads images 0, 1 and 2, so
 * the entry needs at least three. Tapping an image opens a preview of the whole list at that
 * image's index.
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

public class ThreePicture extends RelativeLayout {
    private Context context;
    @BindView(R.id.three_sdv1)
    SimpleDraweeViewWithGifTag image1;
    @BindView(R.id.three_sdv2)
    SimpleDraweeViewWithGifTag image2;
    @BindView(R.id.three_sdv3)
    SimpleDraweeViewWithGifTag image3;
    public ThreePicture(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_3, this);
        ButterKnife.bind(this);
    }

    public void setView(JSONContentList.ContentEntity contentEntity) {
        int imageSize = DeviceInfo.getScreenWidth();
        // On a 1080px-wide screen this gives a 1080×810 image.
        int imageHeight = imageSize * 3 / 4;
        image1.setImage(imageSize, imageHeight,contentEntity.getContent().getImages().get(0).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_4TO3_SCREEN_FIT, contentEntity.getContent().getImages().get(0).isGif(), false, false);
        image1.setPreviewOnClick(context, 0, contentEntity.getContent().getImages());
        // If 2dp is 6px on a 1080px screen, each square is (1080−6)/2 = 537px.
        imageSize = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(2.0f)) / 2;
        image2.setImage(imageSize, imageSize, contentEntity.getContent().getImages().get(1).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(1).isGif(), false, false);
        image2.setPreviewOnClick(context, 1, contentEntity.getContent().getImages());
        image3.setImage(imageSize, imageSize, contentEntity.getContent().getImages().get(2).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(2).isGif(), false, false);
        image3.setPreviewOnClick(context, 2, contentEntity.getContent().getImages());
    }


}
