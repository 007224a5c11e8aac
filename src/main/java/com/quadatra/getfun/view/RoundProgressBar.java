/*
 * Draws a circular progress ring as a Drawable. It draws a full background circle, then an arc
 * whose sweep follows progress/max, and optionally a centred percentage. Colours, sizes, max,
 * style and radius are read once in the constructor from the RoundProgressBar styleable array.
 * After that, setProgress, setMax or a Drawable level change update the state, and setProgress
 * requests a redraw through invalidateSelf. draw reuses one Paint and reconfigures it for the
 * ring, the text and the arc in turn.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.quadatra.getfun.R;

public class RoundProgressBar extends Drawable {
	private Context context;
	private int roundColor;
	private int roundProgressColor;
	private int textColor;
	private float textSize;
	private float roundWidth;
	/**
	 * Upper bound of progress. The default of 10000 matches the Drawable level range, so a level
	 * passes through unchanged.
	 */
	private int max;
	private int progress;
	private boolean textIsDisplayable;
	/**
	 * 0 draws a stroked arc with optional text; 1 draws a filled wedge and never any text.
	 */
	private int style;
	/**
	 * Ring radius in pixels, read as a plain int rather than as a dimension.
	 */
	private int radius ;
	
	private Paint paint;
	
	public RoundProgressBar(Context context) {
		this(context, null);
	}

	public RoundProgressBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public RoundProgressBar(Context context, AttributeSet attrs, int defStyle) {
		this.context = context;
		paint = new Paint();	// 画笔
		// 属性数组
		TypedArray mTypedArray = context.obtainStyledAttributes(attrs,R.styleable.RoundProgressBar);

		// Attributes are read by their position in the styleable array, so these indices must stay
		// in step with its declared order.
		roundColor = mTypedArray.getColor(0, Color.WHITE);
		roundProgressColor = mTypedArray.getColor(1, Color.LTGRAY);
		textColor = mTypedArray.getColor(3, Color.WHITE);
		textSize = mTypedArray.getDimension(4, 40);
		roundWidth = mTypedArray.getDimension(2, 10);
		max = mTypedArray.getInteger(5, 10000);
		textIsDisplayable = mTypedArray.getBoolean(7, false);
		style = mTypedArray.getInt(8, 0);
		radius = mTypedArray.getInt(6, 75);

		mTypedArray.recycle();
	}

	@Override
	public void draw(Canvas canvas) {
		// The ring is centred on the canvas, not on the Drawable's bounds, so its position depends
		// on the canvas size.
		int centreX = canvas.getWidth() / 2;
		int centreY = canvas.getHeight() / 2;		
		int radius = this.radius; // 圆环的半径

		paint.setColor(roundColor);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
		paint.setAntiAlias(true);			// 消除锯齿
		canvas.drawCircle(centreX, centreY, radius, paint); // 画出圆环
		 
		// Stroke width is reset so the text is not drawn with the ring's thick outline.
		paint.setStrokeWidth(0);
		paint.setColor(textColor);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD); // 设置字体
		
		// Integer percentage, truncated toward zero: progress 2500 of max 10000 gives 25.
		int percent = (int) (((float) progress / (float) max) * 100); // 中间的进度百分比
		float textWidth = paint.measureText(percent + "%"); // 测量字体宽度，根据字体
		
		// 如果型是空心的 且进度不是0的时候 就画出百分比
		if (textIsDisplayable && percent != 0 && style == 0) {
			// The baseline is moved down by half the text size so the digits sit roughly centred
			// vertically.
			canvas.drawText(percent + "%", centreX - textWidth / 2, centreY+ textSize/2 , paint); // 画出
		}
		paint.setStrokeWidth(roundWidth);// 设置圆弧的宽度
		paint.setColor(roundProgressColor);
		RectF oval = new RectF(centreX - radius, centreY - radius, centreX + radius, centreY + radius);// 用于定义的圆弧的形状和大小的界限
			
		switch (style) {
		case 0: {
			paint.setStyle(Paint.Style.STROKE);
			// Start angle 270 is the top of the circle and the sweep runs clockwise. With integer
			// maths, progress 2500 of 10000 sweeps 360*2500/10000 = 90 degrees. A max of 0 sweeps
			// nothing instead of dividing by zero.
			canvas.drawArc(oval, 270, max == 0 ? 0 : 360 * progress / max, false, paint);
			break;
		}
		case 1: {
			paint.setStyle(Paint.Style.FILL_AND_STROKE);
			// With useCenter true the arc becomes a wedge; zero progress or zero max draws
			// nothing.
			if (progress != 0 && max != 0)
				canvas.drawArc(oval, 270, 360 * progress / max, true, paint); // 根据进度画圆弧
			break;
		}
		}

	}

	@Override
	public int getOpacity() {
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {}

	@Override
	public void setColorFilter(ColorFilter cf) {}

	@Override
	protected boolean onLevelChange(int level) {
		// setLevel arrives here, so a level of 5000 becomes progress 5000, which is half of the
		// default max.
		this.setProgress(level);
		return super.onLevelChange(level);
	}

	/**
	 * 设置进度的最大值
	 */
	public synchronized void setMax(int max) {
		// Zero is accepted. Changing max does not clamp the stored progress and does not request a
		// redraw.
		if (max < 0) {
			throw new IllegalArgumentException("max not less than 0");
		}
		this.max = max;
	}

	/**
	 * 设置进度，此为线程安全控件，由于考虑多线的问题，需要同步
	 */
	public synchronized void setProgress(int progress) {
		if (progress < 0) {
			throw new IllegalArgumentException("progress not less than 0");
		}
		// Values above max are clamped: 12000 with max 10000 stores 10000.
		if (progress > max) {
			progress = max;
		}
		if (progress <= max) {
			this.progress = progress;
			// Schedules a redraw through the Drawable's callback.
			this.invalidateSelf();
		}

	}

}
