/*
 * Lays out five image cells for one content entry and opens a preview when a cell is tapped. The
 * constructor inflates the layout and binds s1 to s5, so setView can be called right after
 * construction. setView works out each cell's square size from the screen width and loads that
 * image, passing its gif flag. It then wires the tap to open a preview at that image's index in
 * the entry's full image list.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.util.DeviceInfo;

public class FivePicture extends RelativeLayout {

    @BindView(R.id.five_sdv1)
    SimpleDraweeViewWithGifTag s1;

    @BindView(R.id.five_sdv2)
    SimpleDraweeViewWithGifTag s2;

    @BindView(R.id.five_sdv3)
    SimpleDraweeViewWithGifTag s3;

    @BindView(R.id.five_sdv4)
    SimpleDraweeViewWithGifTag s4;

    @BindView(R.id.five_sdv5)
    SimpleDraweeViewWithGifTag s5;


    /**
     * Same context given to the constructor; it is passed on to each cell's preview click handler.
     */
    private Context context;

    public FivePicture(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_5, this);
        // Must follow inflate, because binding looks up the five views by id in the inflated
        // layout and fails if any is absent.
        ButterKnife.bind(this);
    }

    /**
     * Reads images 0 to 4 of the entry, so the list needs at least five items or get throws
     * IndexOutOfBoundsException.
     */
    public void setView(JSONContentList.ContentEntity entity) {
        // Example on a 1080px screen at density 3, where 4dp is 12px and 2dp is 6px: ss = (1080 −
        // 12) / 3 = 356 and bs = 1080 − 356 − 6 = 718. bs, ss and the 2dp gap add up to the full
        // width.
        int ss = (DeviceInfo.getScreenWidth()-DeviceInfo.dpToPx(4))/3;
        int bs = DeviceInfo.getScreenWidth() -ss - DeviceInfo.dpToPx(2);

        s1.setImage(bs, bs, entity.getContent().getImages().get(0).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_4TO3_SCREEN_FIT,entity.getContent().getImages().get(0).isGif(),false,false);
        // The preview gets the whole image list plus this cell's index, so it can open at that
        // image and still page through the others.
        s1.setPreviewOnClick(context, 0,entity.getContent().getImages());

        s2.setImage(ss, ss, entity.getContent().getImages().get(1).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,entity.getContent().getImages().get(1).isGif(),false,false);
        s2.setPreviewOnClick(context, 1,entity.getContent().getImages());

        s3.setImage(ss, ss, entity.getContent().getImages().get(2).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,entity.getContent().getImages().get(2).isGif(),false,false);
        s3.setPreviewOnClick(context, 2,entity.getContent().getImages());

        // Two cells share the width less a 2dp gap; on the same screen (1080 − 6) / 2 = 537 each,
        // and integer division drops any odd pixel.
        int tmpsize = (DeviceInfo.getScreenWidth()-DeviceInfo.dpToPx(2))/2;
        s4.setImage(tmpsize, tmpsize, entity.getContent().getImages().get(3).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,entity.getContent().getImages().get(3).isGif(),false,false);
        s4.setPreviewOnClick(context, 3,entity.getContent().getImages());

        s5.setImage(tmpsize, tmpsize, entity.getContent().getImages().get(4).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,entity.getContent().getImages().get(4).isGif(),false,false);
        s5.setPreviewOnClick(context, 4,entity.getContent().getImages());
    }
}
