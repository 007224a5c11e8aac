/*
 * Adds one method that turns a known image width and height into Drawee's aspect ratio.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * SimpleDraweeView whose height follows its width by the image's aspect ratio, so rows can be
 * sized before the image loads.
 */
public class ScaleSimpleDraweeView extends SimpleDraweeView {

    public ScaleSimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A zero width or height leaves the view's size as its layout gives it.
     */
    public void setImageSize(int width, int height) {
        if (width > 0 && height > 0) {
            // The float cast keeps the fraction: 600 by 400 gives 1.5, where int division would
            // give 1.
            setAspectRatio((float) width / height);
        }
    }
}
