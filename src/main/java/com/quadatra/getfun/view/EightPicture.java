/*
 * Shows eight images of one feed entry in a fixed layout: two larger squares on top, then six
 * smaller squares. The constructor inflates the layout and binds the eight views. setView then
 * sizes each view from the screen width and loads image i of the entry into view s(i+1). It also
 * wires a tap on that view to open a preview starting at index i of the same image list.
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

public class EightPicture extends RelativeLayout {
    @BindView(R.id.eight_sdv1)
    SimpleDraweeViewWithGifTag s1;
    @BindView(R.id.eight_sdv2)
    SimpleDraweeViewWithGifTag s2;
    @BindView(R.id.eight_sdv3)
    SimpleDraweeViewWithGifTag s3;
    @BindView(R.id.eight_sdv4)
    SimpleDraweeViewWithGifTag s4;
    @BindView(R.id.eight_sdv5)
    SimpleDraweeViewWithGifTag s5;
    @BindView(R.id.eight_sdv6)
    SimpleDraweeViewWithGifTag s6;
    @BindView(R.id.eight_sdv7)
    SimpleDraweeViewWithGifTag s7;
    @BindView(R.id.eight_sdv8)
    SimpleDraweeViewWithGifTag s8;

    /**
     * Kept from the constructor and passed to each preview click handler.
     */
    private Context context;

    public EightPicture(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    /**
     * Binding must come after inflation, because the bound ids exist only in the children that
     * inflate adds to this layout.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_8, this);
        ButterKnife.bind(this);
    }

    /**
     * The entry's image list must hold at least eight items, or get throws
     * IndexOutOfBoundsException partway through and leaves the earlier views already set. Every
     * view uses the IMAGE_3_SQUARES style and passes false for the last two flags.
     */
    public void setView(JSONContentList.ContentEntity contentEntity) {
        // first row holds two pictures, the other rows three each
        int width = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(2.0F)) / 2;
        // One 2 dp gap is subtracted before halving. On a 1080 px screen where dpToPx(2.0F) gives
        // 6 px, each of the first two squares is (1080 - 6) / 2 = 537 px, and integer division
        // drops any remainder.
        s1.setImage(width, width, contentEntity.getContent().getImages().get(0).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(0).isGif(), false ,false);
        s1.setPreviewOnClick(context, 0, contentEntity.getContent().getImages());
        s2.setImage(width, width, contentEntity.getContent().getImages().get(1).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(1).isGif(), false ,false);
        s2.setPreviewOnClick(context, 1, contentEntity.getContent().getImages());
        // Three columns need two gaps. If dpToPx(4.0F) gives 12 px, each square is (1080 - 12) / 3
        // = 356 px, and this width is reused for s3 through s8.
        width = (DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(4.0F)) / 3;

        s3.setImage(width, width, contentEntity.getContent().getImages().get(2).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(2).isGif(), false ,false);
        s3.setPreviewOnClick(context, 2, contentEntity.getContent().getImages());

        s4.setImage(width, width, contentEntity.getContent().getImages().get(3).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(3).isGif(), false ,false);
        s4.setPreviewOnClick(context, 3, contentEntity.getContent().getImages());

        s5.setImage(width, width, contentEntity.getContent().getImages().get(4).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(4).isGif(), false ,false);
        s5.setPreviewOnClick(context, 4, contentEntity.getContent().getImages());

        s6.setImage(width, width, contentEntity.getContent().getImages().get(5).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(5).isGif(), false ,false);
        s6.setPreviewOnClick(context, 5, contentEntity.getContent().getImages());

        s7.setImage(width, width, contentEntity.getContent().getImages().get(6).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(6).isGif(), false ,false);
        s7.setPreviewOnClick(context, 6, contentEntity.getContent().getImages());

        s8.setImage(width, width, contentEntity.getContent().getImages().get(7).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES, contentEntity.getContent().getImages().get(7).isGif(), false ,false);
        s8.setPreviewOnClick(context, 7, contentEntity.getContent().getImages());
    }
}
