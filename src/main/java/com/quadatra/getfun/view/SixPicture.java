/*
 * Shows six SimpleDraweeViewWithGifTag cells from view_picture_6 and fills them from a content
 * entry's image list, as one large square cell and five small squares. The constructor inflates
 * the layout into this view and binds the fields. setView sizes the cells, loads each image with
 * its GIF flag through ImageLoader, and makes a tap open the preview with that image's index and
 * the whole list. Images 0 to 5 are read with get, so the list needs at least six entries.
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
 * 6张图
 */
public class SixPicture extends RelativeLayout {
    @BindView(R.id.six_sdv1)
    SimpleDraweeViewWithGifTag pictureView1;
    @BindView(R.id.six_sdv2)
    SimpleDraweeViewWithGifTag pictureView2;
    @BindView(R.id.six_sdv3)
    SimpleDraweeViewWithGifTag pictureView3;
    @BindView(R.id.six_sdv4)
    SimpleDraweeViewWithGifTag pictureView4;
    @BindView(R.id.six_sdv5)
    SimpleDraweeViewWithGifTag pictureView5;
    @BindView(R.id.six_sdv6)
    SimpleDraweeViewWithGifTag pictureView6;

    /**
     * Kept from the constructor for the cells' preview click handlers.
     */
    private Context context;

    /**
     * Only a Context constructor exists, so this view is built in code.
     */
    public SixPicture(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating into this must come before ButterKnife.bind, which looks the cells up among
        // the inflated children.
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_6, this);
        ButterKnife.bind(this);
    }

    public void setView(JSONContentList.ContentEntity contentEntity) {
        // w is a third of the screen width less 4 dp of gaps, the same small-square size
        // SevenPicture uses.
        int w = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(4.0F)) / 3;
        // h is the width left after one small column and a 2 dp gap. Example: 1080 px at 3 px per
        // dp gives w = (1080 - 12) / 3 = 356 and h = 1080 - 356 - 6 = 718, which is two small
        // cells plus one 6 px gap.
        int h = DeviceInfo.getScreenWidth() - w - DeviceInfo.dpToPx(2.0F) ;
        // The big cell is h by h but still requests the IMAGE_3_SQUARES style.
        pictureView1.setImage(h,
                h,
                contentEntity.getContent().getImages().get(0).getUrl(),
                ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                contentEntity.getContent().getImages().get(0).isGif(),
                false,
                false);
        pictureView1.setPreviewOnClick(context, 0, contentEntity.getContent().getImages());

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
        // Each cell passes the same list with its own index, and index 5 is the last image read.
        pictureView6.setPreviewOnClick(context, 5, contentEntity.getContent().getImages());
    }
}
