/*
 * Draws one 2px line, in a color set through setColor, across the top edge when the view is wider
 * than tall and down the left edge otherwise.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class LineView extends View {

    private int width;
    private int height;
    private int color;

    public LineView(Context context) {
        super(context);
    }

    public LineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        Paint p = new Paint();
        p.setAntiAlias(true);
        p.setStyle(Paint.Style.STROKE);
        p.setColor(color);
        // Alpha 28 of 255 replaces the color's own alpha, so the line is always about 11% opaque
        // whatever color is set.
        p.setAlpha((int)(28));
        p.setStrokeWidth(2);
        //画一条直线
        width = getWidth();
        height = getHeight();
        // A square view does not count as wider, so it gets the vertical line.
        if (width > height)
        {
            canvas.drawLine(0, 0, width, 0, p);
        }
        else
        {
            canvas.drawLine(0, 0, 0, height, p);
        }
        super.onDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setColor(int color)
    {
        this.color = color;
        // Forces onDraw to run again so the new color shows.
        invalidate();
    }
}
