/*
 * Lays out four image cells for one content entry: one full-width 4:3 cell and three equal
 * squares. The constructor inflates the layout and binds s1 to s4, so setView can follow at once.
 * setView sizes each cell from the screen width, loads the image with its gif flag, and makes a
 * tap open a preview at that image's index in the full list.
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

public class FourPicture extends RelativeLayout {

    @BindView(R.id.four_sdv1)
    SimpleDraweeViewWithGifTag s1;

    @BindView(R.id.four_sdv2)
    SimpleDraweeViewWithGifTag s2;

    @BindView(R.id.four_sdv3)
    SimpleDraweeViewWithGifTag s3;

    @BindView(R.id.four_sdv4)
    SimpleDraweeViewWithGifTag s4;

    /**
     * Kept to pass to the preview click handlers.
     */
    private Context context;
    public FourPicture(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_4, this);
        ButterKnife.bind(this);
    }

    /**
     * Reads images 0 to 3, so the entry needs at least four images or get throws
     * IndexOutOfBoundsException.
     */
    public void setView(JSONContentList.ContentEntity entity) {
        int screenwidth = DeviceInfo.getScreenWidth();
        // The multiply runs before the divide, so a 1080px width gives 1080 * 3 / 4 = 810 and a
        // 1080×810 cell. Dividing 3 / 4 first would give 0.
        int her = screenwidth * 3/4;
        s1.setImage(screenwidth, her, entity.getContent().getImages().get(0).getUrl(), ImageUrls.IMAGE_STYLE.IMAGE_4TO3_SCREEN_FIT,entity.getContent().getImages().get(0).isGif(),false,false);
        s1.setPreviewOnClick(context, 0,entity.getContent().getImages());

        // Three squares share the width less 4dp of gaps; at density 3 on 1080px that is (1080 −
        // 12) / 3 = 356.
        int tempSize =(DeviceInfo.getScreenWidth()-DeviceInfo.dpToPx(4))/3;
        s2.setImage(tempSize, tempSize, entity.getContent().getImages().get(1).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,entity.getContent().getImages().get(1).isGif(),false,false);
        s2.setPreviewOnClick(context, 1,entity.getContent().getImages());

        s3.setImage(tempSize, tempSize, entity.getContent().getImages().get(2).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,entity.getContent().getImages().get(2).isGif(),false,false);
        s3.setPreviewOnClick(context, 2,entity.getContent().getImages());

        s4.setImage(tempSize, tempSize, entity.getContent().getImages().get(3).getUrl(),ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,entity.getContent().getImages().get(3).isGif(),false,false);
        s4.setPreviewOnClick(context, 3,entity.getContent().getImages());
    }


}
