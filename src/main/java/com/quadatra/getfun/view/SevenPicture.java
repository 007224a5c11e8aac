/*
 * Shows seven SimpleDraweeViewWithGifTag cells from the view_picture_7 layout and fills them from
 * a content entry's image list. The constructor inflates the layout into this view and binds the
 * seven fields. setView makes cell 1 the full screen width at 4:3 and cells 2 to 7 squares a third
 * of the width less the gaps, loads each image with its GIF flag, and makes a tap open the preview
 * with that image's index. setView reads images 0 to 6 with get, so the list needs at least seven
 * entries.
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

/**
 *
 * 7张图
 */
public class SevenPicture extends RelativeLayout {
    @BindView(R.id.seven_sdv1)
    SimpleDraweeViewWithGifTag pictureView1;
    @BindView(R.id.seven_sdv2)
    SimpleDraweeViewWithGifTag pictureView2;
    @BindView(R.id.seven_sdv3)
    SimpleDraweeViewWithGifTag pictureView3;
    @BindView(R.id.seven_sdv4)
    SimpleDraweeViewWithGifTag pictureView4;
    @BindView(R.id.seven_sdv5)
    SimpleDraweeViewWithGifTag pictureView5;
    @BindView(R.id.seven_sdv6)
    SimpleDraweeViewWithGifTag pictureView6;
    @BindView(R.id.seven_sdv7)
    SimpleDraweeViewWithGifTag pictureView7;

    /**
     * Kept from the constructor and handed to each cell's click handler to launch the preview.
     */
    private Context context;

    /**
     * Only a Context constructor exists, so this view is built in code; inflating it from XML
     * would need a (Context, AttributeSet) constructor.
     */
    public SevenPicture(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this as root adds the layout's children to this view, and that must
        // happen before ButterKnife.bind can find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_7, this);
        ButterKnife.bind(this);
    }

    public void setView(JSONContentList.ContentEntity contentEntity) {
        int width = DeviceInfo.getScreenWidth();
        // Example: a 1080 px screen gives a first cell of 1080 by 810.
        int height = width * 3 / 4;
        // With isCDN and needRetry both false, the cell hands loading to ImageLoader rather than
        // building its own retrying controller.
        pictureView1.setImage(
                width,
                height,
                contentEntity.getContent().getImages().get(0).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_4TO3_SCREEN_FIT,
                contentEntity.getContent().getImages().get(0).isGif(),
                false,
                false);
        pictureView1.setPreviewOnClick(context, 0, contentEntity.getContent().getImages());

        // Example: a screen 1080 px wide at 3 px per dp gives (1080 - 12) / 3 = 356 px; integer
        // division drops any remainder.
        int w = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(4.0F)) / 3;  //2个间隔共4dp
        pictureView2.setImage(
                w,
                w,
                contentEntity.getContent().getImages().get(1).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                contentEntity.getContent().getImages().get(1).isGif(),
                false,
                false);
        pictureView2.setPreviewOnClick(context, 1, contentEntity.getContent().getImages());

        pictureView3.setImage(
                w,
                w,
                contentEntity.getContent().getImages().get(2).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                contentEntity.getContent().getImages().get(2).isGif(),
                false,
                false);
        pictureView3.setPreviewOnClick(context, 2, contentEntity.getContent().getImages());

        pictureView4.setImage(
                w,
                w,
                contentEntity.getContent().getImages().get(3).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                contentEntity.getContent().getImages().get(3).isGif(),
                false,
                false);
        pictureView4.setPreviewOnClick(context, 3, contentEntity.getContent().getImages());

        pictureView5.setImage(
                w,
                w,
                contentEntity.getContent().getImages().get(4).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                contentEntity.getContent().getImages().get(4).isGif(),
                false,
                false);
        pictureView5.setPreviewOnClick(context, 4, contentEntity.getContent().getImages());

        pictureView6.setImage(
                w,
                w,
                contentEntity.getContent().getImages().get(5).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                contentEntity.getContent().getImages().get(5).isGif(),
                false,
                false);
        pictureView6.setPreviewOnClick(context, 5, contentEntity.getContent().getImages());

        pictureView7.setImage(
                w,
                w,
                contentEntity.getContent().getImages().get(6).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                contentEntity.getContent().getImages().get(6).isGif(),
                false,
                false);
        // Every cell passes the same list with its own index, and index 6 is the highest image
        // read.
        pictureView7.setPreviewOnClick(context, 6, contentEntity.getContent().getImages());
    }
}
