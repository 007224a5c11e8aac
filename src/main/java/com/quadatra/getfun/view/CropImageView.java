/*
 * Zoomable image view that keeps its picture covering a crop frame given by a separate ImageView.
 * The display matrix scales the bitmap so that it fills the view. fitToBounds and its animated
 * form move the picture so that it lines up with the crop frame vertically and with the view width
 * horizontally. getMapCropRect maps the frame back into bitmap coordinates. setCropView must come
 * before any of these, since they read cropView.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.quadatra.getfun.view.zoom.ZoomImageView;

public class CropImageView extends ZoomImageView {
  private ImageView cropView;

  public CropImageView(Context context) {
    super(context);
  }

  public CropImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CropImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  protected float computeMaxZoom() {
    // With no bitmap there is nothing to zoom, so the limit is 1.
    if (displayState.getBitmap() == null)
      return 1.0F;
    float scale1 =
            displayState.getDisplayWidth() / 250.0f;
    float scale2 = displayState.getDisplayHeight() / 250.0f;
    // The limit is the smaller side divided by 250, but never below 1. Example: 1000×600 gives
    // min(4, 2.4) = 2.4, and 200×300 gives 0.8, raised to 1.
    float scale = Math.min(scale1, scale2);
    return Math.max(scale, 1.0f);
  }

  @Override
  protected void configureDisplayMatrix(ZoomImageView.RotatableBitmap bitmap, Matrix matrix) {

    float w = getWidth();
    float h = getHeight();

    float bw = bitmap.getDisplayWidth();
    float bh = bitmap.getDisplayHeight();

    float scale;

    matrix.reset();

    final float widthScale = w / bw;
    final float heightScale = h / bh;

    // The larger ratio is taken so the picture covers the view in both directions. Example: a
    // 1080×1920 view and a 1000×1000 bitmap give 1.08 and 1.92, so 1.92 is used.
    if (widthScale > heightScale) {
      scale = w / bw;
    } else {
      scale = h / bh;
    }

    // The bitmap's own transform is applied first, so scaling acts on the transformed size.
    matrix.postConcat(bitmap.getTransformMatrix());
    matrix.postScale(scale, scale);

    float tx = (w - (bw * scale)) / 2;
    float ty = (h - (bh * scale)) / 2;

    // ty is clamped at 0 while tx may go negative. In the example above, tx = (1080 − 1920) / 2 =
    // −420 centers the picture, and its top stays at the view's top.
    matrix.postTranslate(tx, ty < 0 ? 0 : ty);
  }

  // Result bits: 1 left, 2 right, 4 top, 8 bottom; both bits of a pair mean centered.
  @Override
  protected int fitToBounds(final boolean allowScale, final boolean allowDrag) {

    // 15 sets all four bits, the same as a centered result on both axes.
    if (displayState.getBitmap() == null)
      return 15;

    RectF rect = getMapRect();
    float height = rect.height();
    float width = rect.width();

    int responses = 0;

    float deltaX = 0, deltaY = 0;
    if (allowDrag) {
      // The vertical fit uses the crop frame's top, bottom and height; the horizontal fit below
      // uses the full view width.
      int viewHeight = cropView.getHeight();

      if (height < viewHeight) {
        // A picture shorter than the frame is centered in it. Example: frame 300..900, picture
        // height 400 with top 100 gives deltaY = 200/2 − 100 + 300 = 300, moving it to 400..800.
        deltaY = (viewHeight - height) / 2 - rect.top;
        deltaY += cropView.getTop();
        responses |= 12;
      }
      else if (rect.top > cropView.getTop()) {
        deltaY = cropView.getTop() - rect.top;
        responses |= 4;
      }
      else if (rect.bottom < cropView.getBottom()) {
        deltaY = cropView.getBottom() - rect.bottom;
        responses |= 8;
      }
    }

    // The horizontal fix is applied only when allowScale is set, just as the vertical one needs
    // allowDrag.
    if (allowScale) {
      int viewWidth = getWidth();

      if (width < viewWidth) {
        deltaX = (viewWidth - width) / 2 - rect.left;
        responses |= 3;
      }
      else if (rect.left > 0) {
        deltaX = -rect.left;
        responses |= 1;
      }
      else if (rect.right < viewWidth) {
        deltaX = viewWidth - rect.right;
        responses |= 2;
      }
    }

    // Both offsets are applied in a single move.
    translateBy(deltaX, deltaY);
    setImageMatrix(getImageViewMatrix());
    return responses;
  }

  public Rect getMapCropRect() {
    Matrix matrixImageView = getImageViewMatrix();
    Matrix matrixImageViewInv = new Matrix();
    matrixImageViewInv.reset();
    // The inverse matrix maps view coordinates back into bitmap coordinates; the result's edges
    // are cut to ints.
    matrixImageView.invert(matrixImageViewInv);

    RectF rectCrop = new RectF(cropView.getLeft(), cropView.getTop(), cropView.getRight(),
            cropView.getBottom());
    matrixImageViewInv.mapRect(rectCrop);
    return new Rect((int) rectCrop.left, (int) rectCrop.top, (int) rectCrop.right,
            (int) rectCrop.bottom);
  }

  @Override
  protected void animateFitToBounds(final boolean allowScale, final boolean allowDrag,
                                    final float duration) {
    if (displayState.getBitmap() == null)
      return;

    Matrix matrix = getImageViewMatrix();
    // The bounds come from mapping the full bitmap size through the current matrix.
    RectF rect = new RectF(0, 0, displayState.getBitmap().getWidth(),
            displayState.getBitmap().getHeight());
    matrix.mapRect(rect);
    float height = rect.height();
    float width = rect.width();

    float deltaX = 0, deltaY = 0;

    final PointF p0 = new PointF(), p1 = new PointF();

    if (allowDrag) {
      int viewHeight = cropView.getHeight();
      if (height < viewHeight) {
        deltaY = (viewHeight - height) / 2 - rect.top;
        deltaY += cropView.getTop();
        // p0 holds the edge the move starts from; only the differences from it matter, so the axis
        // it is taken on does not change the steps.
        p0.y = rect.top;
      } else if (rect.top > cropView.getTop()) {
        deltaY = cropView.getTop() - rect.top;
        p0.y = rect.top;
      } else if (rect.bottom < cropView.getBottom()) {
        deltaY = cropView.getBottom() - rect.bottom;
        p0.y = rect.bottom;
      }
    }

    if (allowScale) {
      int viewWidth = getWidth();
      if (width < viewWidth) {
        deltaX = (viewWidth - width) / 2 - rect.left;
        p0.x = rect.left;
      } else if (rect.left > 0) {
        deltaX = -rect.left;
        p0.x = rect.left;
      } else if (rect.right < viewWidth) {
        deltaX = viewWidth - rect.right;
        p0.x = rect.right;
      }
    }

    p1.set(p0);

    // The move runs at a constant speed, so the offset grows in a straight line over duration
    // milliseconds.
    final float vX = deltaX / duration;
    final float vY = deltaY / duration;
    final long startTime = System.currentTimeMillis();

    post(new Runnable() {
      @Override
      public void run() {
        long currentTime = System.currentTimeMillis();
        float t = currentTime - startTime;
        t = Math.min(duration, t);
        // Each frame moves by the target position for time t minus what has already been applied,
        // tracked in p1. Example: deltaY 100 over 200 ms moves 25 at t = 50, then 60 − 25 = 35 at
        // t = 120.
        float dx = p0.x + vX * t - p1.x;
        float dy = p0.y + vY * t - p1.y;
        translateBy(dx, dy);
        setImageMatrix(getImageViewMatrix());
        p1.x += dx;
        p1.y += dy;
        // t is capped at duration, so the last frame lands exactly on the full offset and then
        // stops reposting.
        if (t < duration)
          post(this);
      }
    });
  }

  public void setCropView(ImageView cropView) {
    this.cropView = cropView;
  }
}
