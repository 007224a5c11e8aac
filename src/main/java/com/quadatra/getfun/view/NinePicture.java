/*
 * Shows nine images of one content item in a three-by-three grid of square tiles. The constructor
 * inflates the grid layout and binds the nine views. After that, setView sizes each tile from the
 * screen width, loads each image and wires taps to a preview built from the whole image list.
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

public class NinePicture extends RelativeLayout {

    /**
     * Kept so the tap handlers can open the preview from this context.
     */
    private Context context;

    @BindView(R.id.nine_sdv1)
    SimpleDraweeViewWithGifTag picture1;
    @BindView(R.id.nine_sdv2)
    SimpleDraweeViewWithGifTag picture2;
    @BindView(R.id.nine_sdv3)
    SimpleDraweeViewWithGifTag picture3;
    @BindView(R.id.nine_sdv4)
    SimpleDraweeViewWithGifTag picture4;
    @BindView(R.id.nine_sdv5)
    SimpleDraweeViewWithGifTag picture5;
    @BindView(R.id.nine_sdv6)
    SimpleDraweeViewWithGifTag picture6;
    @BindView(R.id.nine_sdv7)
    SimpleDraweeViewWithGifTag picture7;
    @BindView(R.id.nine_sdv8)
    SimpleDraweeViewWithGifTag picture8;
    @BindView(R.id.nine_sdv9)
    SimpleDraweeViewWithGifTag picture9;




    public NinePicture(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_picture_9, this);
        ButterKnife.bind(this);
    }

    public void setView(final JSONContentList.ContentEntity contentEntity) {
        int screenWidth = DeviceInfo.getScreenWidth();
        // Subtracts a 4 dp gutter, then splits the rest in three. For example, with a 1080 px
        // screen and dpToPx returning 12, each tile is (1080 - 12) / 3 = 356 px wide, and equally
        // tall.
        int singleWidth = (screenWidth - DeviceInfo.dpToPx(4.0F))/3;

        SimpleDraweeViewWithGifTag[] eachPicture = new SimpleDraweeViewWithGifTag[]{
                picture1, picture2, picture3,
                picture4, picture5, picture6,
                picture7, picture8, picture9
        };

        // Index i selects both the grid cell and the image, so the content must carry at least
        // nine images. The same index goes to the preview handler along with the full list.
        for (int i = 0; i<9; ++i) {
            eachPicture[i].setImage(singleWidth, singleWidth,
                    contentEntity.getContent().getImages().get(i).getUrl(),
                    ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES,
                    contentEntity.getContent().getImages().get(i).isGif(),
                    false, false);
            eachPicture[i].setPreviewOnClick(context, i, contentEntity.getContent().getImages());
        }
    }
}
