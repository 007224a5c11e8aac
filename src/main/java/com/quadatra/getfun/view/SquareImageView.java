/*
 * Square ImageView that takes its width from the width spec and uses it for the height as well.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SquareImageView extends ImageView {
    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives the spec size for EXACTLY, the smaller of minimum width and spec size
        // for AT_MOST, and the minimum width for UNSPECIFIED; the height spec is ignored.
        int size = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        setMeasuredDimension(size, size); // width and height take the same size
    }
}
