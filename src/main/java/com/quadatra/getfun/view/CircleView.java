/*
 * Draws a single anti-aliased ring centered in the view, with a 10dp stroke in a color that
 * setColor changes at runtime. The radius comes from the width alone, so the ring is sized for a
 * square view.
 */
package com.quadatra.getfun.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.quadatra.getfun.util.DisplayUtils;

public class CircleView extends View {

    private int color = 0xffa480e7;
    private int strokeWidth = DisplayUtils.dpToPx(getContext(), 10f);

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public int getColor() {
        return color;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int cy = getHeight() / 2;
        int cx = getWidth() / 2;
        // Half the stroke lies outside the radius, so subtracting the full stroke keeps the ring
        // inside the width: width 200px and stroke 30px give radius 85, whose outer edge reaches
        // 100.
        int radius = (getWidth() - strokeWidth) / 2;

        Paint paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(cx, cy, radius, paint);
    }

    /**
     * postInvalidate requests the redraw and may be called from any thread.
     */
    public void setColor(int color) {
        this.color = color;
        postInvalidate();
    }

    /**
     * An unparseable string leaves the previous color in place, but a redraw is still posted.
     */
    public void setColor(String colorStr) {
        try {
            color = Color.parseColor(colorStr);
        } catch (IllegalArgumentException e) {
        }
        postInvalidate();
    }
}
