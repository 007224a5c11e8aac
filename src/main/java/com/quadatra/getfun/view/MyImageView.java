/*
 * Overrides only onDraw. Before letting ImageView draw, it checks whether the current drawable is
 * a BitmapDrawable over a recycled bitmap and, if so, draws no content for that frame.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView for bitmaps set by hand (such as a blurred copy) that skips drawing a bitmap that has
 * been recycled, instead of failing with "trying to use a recycled bitmap".
 */
public class MyImageView extends ImageView {

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable drawable = getDrawable();
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null
                && ((BitmapDrawable) drawable).getBitmap().isRecycled()) {
            // The background is drawn outside onDraw, so only the image is left out until a live
            // bitmap is set.
            return;
        }
        super.onDraw(canvas);
    }
}
