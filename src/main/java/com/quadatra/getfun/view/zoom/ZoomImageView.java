/*
 * Shows one bitmap, optionally rotated, through a matrix that combines a base fit with the user's
 * zoom and pan. baseMatrix scales the rotated bitmap to the view width and centers it vertically.
 * supportMatrix accumulates the zoom and translation applied for TouchController, and
 * getImageViewMatrix joins the two into drawMatrix before each setImageMatrix. A bitmap set before
 * the view has a width is held in pendingRunnable and applied in onLayout. fitToBounds and
 * animateFitToBounds pull the image back inside the view, and zoomTo and animateZoom scale
 * supportMatrix around a focal point. getScale reads supportMatrix alone, so a scale of 1 means
 * the fitted size.
 */
package com.quadatra.getfun.view.zoom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ZoomImageView extends ImageView {

  public interface BitmapRecycler {

    public void recycle(Bitmap bitmap);

  }

  /**
   * Receives the replaced bitmap when a new one is swapped in during a display-state change.
   */
  private BitmapRecycler recycler;

  /**
   * True only while setDisplayState runs. While it is set, setImageBitmap installs the bitmap
   * directly instead of starting a new display-state change with a reset.
   */
  private boolean bitmapLoading;

  protected Matrix baseMatrix = new Matrix();

  protected Matrix supportMatrix = new Matrix();

  private final Matrix drawMatrix = new Matrix();

  /**
   * Shared scratch buffer for reading matrix entries; getMatrixValue overwrites it on every call.
   */
  private final float[] matrixValues = new float[9];

  protected final RotatableBitmap displayState = new RotatableBitmap(null);

  /**
   * Width from the last layout, -1 until then. computeMaxZoom and computeMinZoom divide by this
   * and viewHeight.
   */
  int viewWidth = -1;

  int viewHeight = -1;

  private RectF displayRect = new RectF();

  protected Runnable pendingRunnable = null;

  protected GestureDetector gestureDetector;

  private TouchController touchController;

  float maxZoom;

  float minZoom;

  private ViewPager viewPager;

  public ZoomImageView(Context context) {
    super(context);
    init();
  }

  public ZoomImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init();
  }

  public void setRecycler(BitmapRecycler recycler) {
    this.recycler = recycler;
  }

  @Override
  protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    viewWidth = right - left;
    viewHeight = bottom - top;

    // Runs a display-state change that was deferred because the view had no width. The sizes above
    // are stored first because the zoom limits computed inside it read them.
    final Runnable r = pendingRunnable;
    if (r != null) {
      pendingRunnable = null;
      r.run();
    }

    // The base fit is recomputed for the new size on every layout, while the user zoom in
    // supportMatrix is kept.
    if (displayState.getBitmap() != null) {
      configureDisplayMatrix(displayState, baseMatrix);
      setImageMatrix(getImageViewMatrix());
    }
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Stops the parent, such as a ViewPager, from intercepting this gesture; the parent must be a
    // ViewGroup for the cast. TouchController hands drags back to the pager through fake dragging
    // instead.
    if (event.getAction() == MotionEvent.ACTION_DOWN) {
      ((ViewGroup)getParent()).requestDisallowInterceptTouchEvent(true);
    }
    if (gestureDetector != null) {
      // The gesture detector sees every event, but its result is ignored; the controller's result
      // is what this method returns.
      gestureDetector.onTouchEvent(event);
    }
    return touchController.onTouch(this, event);
  }

  public void setGestureDetector(GestureDetector gestureDetector) {
    this.gestureDetector = gestureDetector;
  }

  @Override
  public void computeScroll() {
    super.computeScroll();
    touchController.onAttached(this);
  }

  public void setViewPager(ViewPager viewPager) {
    this.viewPager = viewPager;
  }

  public ViewPager getViewPager() {
    return this.viewPager;
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    setBitmapWithRotation(bitmap, 0);
  }

  private void setBitmapWithRotation(Bitmap bitmap, int rotation) {
    // Outside a display-state change, a new bitmap is routed through setBitmap with a reset.
    // Inside one, it is installed here, dithered and recorded in displayState, and the previous
    // bitmap goes to the recycler if it differs.
    if (!bitmapLoading) {
      setBitmap(bitmap, true);
    } else {
      super.setImageBitmap(bitmap);
      final Drawable d = getDrawable();
      if (d != null) {
        d.setDither(true);
      }
      final Bitmap old = displayState.getBitmap();
      displayState.setBitmap(bitmap);
      displayState.setRotation(rotation);

      if (old != null && old != bitmap && recycler != null) {
        recycler.recycle(old);
      }
    }
  }

  public void setBitmap(Bitmap bitmap, boolean reset) {
    setDisplayState(new RotatableBitmap(bitmap), reset);
  }

  public void setDisplayState(final RotatableBitmap state, final boolean reset) {
    // Before layout the change is deferred to onLayout. Only the latest deferred change survives,
    // because pendingRunnable is replaced each time.
    if (getWidth() <= 0) {
      deferSetDisplayState(state, reset);
      return;
    }

    bitmapLoading = true;

    if (state.getBitmap() != null) {
      // The base matrix is built from the new state before setBitmapWithRotation stores that
      // bitmap and rotation in displayState.
      configureDisplayMatrix(state, baseMatrix);
      setBitmapWithRotation(state.getBitmap(), state.getRotation());
    } else {
      baseMatrix.reset();
      setImageBitmap(null);
    }

    bitmapLoading = false;
    // With reset false, the current zoom and pan carry over to the new bitmap.
    if (reset) {
      supportMatrix.reset();
    }
    setImageMatrix(getImageViewMatrix());
    // The zoom limits are recomputed from displayState, which now holds the new bitmap.
    maxZoom = computeMaxZoom();
    minZoom = computeMinZoom();
  }

  protected void deferSetDisplayState(final RotatableBitmap state, final boolean reset) {
    pendingRunnable = new Runnable() {
      public void run() {
        setDisplayState(state, reset);
      }
    };
  }

  // Returns edge flags: 1 left, 2 right, 4 top, 8 bottom (both of an axis when it is centered).
  protected int fitToBounds(boolean fitHorizontal, boolean fitVertical) {
    // With no bitmap, all four edges are reported as pinned and nothing moves.
    if (displayState.getBitmap() == null) {
      return 0x0F;
    }
    int off = 0;
    final RectF rect = getMapRect();
    final float height = rect.height();
    final float width = rect.width();

    float deltaX = 0, deltaY = 0;
    // An axis no larger than the view is centered; a larger axis is pulled back only when a gap
    // opens at one edge. Example: a 1500 px wide image at left 50 in a 1000 px view gives deltaX
    // -50 and flag 1.
    if (fitVertical && height <= getHeight()) {
      final int h = getHeight();
      deltaY = (h - height) / 2 - rect.top;
      off |= 0x0C;
    } else {
      if (fitVertical && rect.top >= 0) {
        deltaY = -rect.top;
        off |= 0x04;
      } else if (fitVertical && rect.bottom <= getHeight()) {
        deltaY = getHeight() - rect.bottom;
        off |= 0x08;
      }
    }

    if (fitHorizontal && width <= getWidth()) {
      final int w = getWidth();
      deltaX = (w - width) / 2 - rect.left;
      off |= 0x03;
    } else {
      if (fitHorizontal && rect.left >= 0) {
        deltaX = -rect.left;
        off |= 0x01;
      } else if (fitHorizontal && rect.right <= getWidth()) {
        deltaX = getWidth() - rect.right;
        off |= 0x02;
      }
    }
    translateBy(deltaX, deltaY);
    setImageMatrix(getImageViewMatrix());
    return off;
  }

  protected RectF getMapRect() {
    // Returns the shared displayRect, which later calls overwrite. It stays empty when there is no
    // bitmap.
    displayRect.setEmpty();
    if (displayState.getBitmap() == null) {
      return displayRect;
    }
    final Matrix matrix = getImageViewMatrix();
    displayRect.set(0, 0, displayState.getBitmap().getWidth(), displayState.getBitmap().getHeight());
    matrix.mapRect(displayRect);
    return displayRect;
  }

  protected void animateFitToBounds(boolean fitHorizontal, boolean fitVertical, final float duration) {
    if (displayState.getBitmap() == null) {
      return;
    }

    final Matrix matrix = getImageViewMatrix();
    final RectF rect = new RectF(0, 0, displayState.getBitmap().getWidth(), displayState.getBitmap().getHeight());
    matrix.mapRect(rect);

    final float height = rect.height();
    final float width = rect.width();

    float deltaX = 0, deltaY = 0;

    final PointF start = new PointF();
    final PointF current = new PointF();
    // Targets the same positions as fitToBounds, but with strict comparisons, so an image exactly
    // the view's size or exactly flush with an edge is left in place.
    if (fitVertical && height < getHeight()) {
      final int h = getHeight();
      deltaY = (h - height) / 2 - rect.top;
      start.y = rect.top;
    } else {
      if (fitVertical && rect.top > 0) {
        deltaY = -rect.top;
        start.y = rect.top;
      } else if (fitVertical && rect.bottom < getHeight()) {
        deltaY = getHeight() - rect.bottom;
        start.y = rect.bottom;
      }
    }

    if (fitHorizontal && width < getWidth()) {
      final int w = getWidth();
      deltaX = (w - width) / 2 - rect.left;
      start.x = rect.left;
    } else {
      if (fitHorizontal && rect.left > 0) {
        deltaX = -rect.left;
        start.x = rect.left;
      } else if (fitHorizontal && rect.right < getWidth()) {
        deltaX = getWidth() - rect.right;
        start.x = rect.right;
      }
    }
    current.set(start);
    // Step per millisecond. Example: deltaX -50 over 200 ms gives -0.25 per ms, so at 80 ms the
    // target is start.x - 20. Each frame translates only the difference from current, so the total
    // movement equals deltaX at the end whatever the frame timing.
    final float stepX = deltaX / duration;
    final float stepY = deltaY / duration;
    final long startTime = System.currentTimeMillis();
    post(new Runnable() {
      public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        float targetX = start.x + stepX * currentMs;
        float targetY = start.y + stepY * currentMs;
        float dx = targetX - current.x;
        float dy = targetY - current.y;
        translateBy(dx, dy);

        setImageMatrix(getImageViewMatrix());
        current.x += dx;
        current.y += dy;
        // The last frame clamps its time to duration, lands exactly on the target, and stops
        // reposting.
        if (currentMs < duration) {
          post(this);
        }
      }
    });
  }

  private void init() {
    // The MATRIX scale type makes the ImageView draw through the matrix passed to setImageMatrix.
    setScaleType(ScaleType.MATRIX);
    touchController = new TouchController(getContext());
  }

  public TouchController getImageTouchDelegate() {
    return this.touchController;
  }

  protected float getMatrixValue(Matrix matrix, int index) {
    matrix.getValues(matrixValues);
    return matrixValues[index];
  }

  protected float getMatrixScaleX(Matrix matrix) {
    return getMatrixValue(matrix, Matrix.MSCALE_X);
  }

  public float getScale() {
    return getMatrixScaleX(supportMatrix);
  }

  protected float getMatrixTransX(Matrix matrix) {
    return getMatrixValue(matrix, Matrix.MTRANS_X);
  }

  protected float getMatrixTransY(Matrix matrix) {
    return getMatrixValue(matrix, Matrix.MTRANS_Y);
  }

  protected float getTransX() {
    return getMatrixTransX(supportMatrix);
  }

  protected float getTransY() {
    return getMatrixTransY(supportMatrix);
  }

  protected void configureDisplayMatrix(RotatableBitmap drawable, Matrix matrix) {
    float viewWidth = (float)getWidth();
    float viewHeight = (float)getHeight();
    float intrinsicWidth = (float)drawable.getDisplayWidth();
    float intrinsicHeight = (float)drawable.getDisplayHeight();
    matrix.reset();
    // Example: a 1080x1920 view and a 540x540 display size give widthScale 2, a 1080x1080 image
    // and translateY 420. An image taller than the view gets translateY 0 and is aligned to the
    // top. The x offset is zero up to rounding, since the width is scaled to match exactly.
    float widthScale = viewWidth / intrinsicWidth;
    // The rotation transform comes before the scale, so the scale applies to the rotated
    // dimensions.
    matrix.postConcat(drawable.getTransformMatrix());
    matrix.postScale(widthScale, widthScale);
    float heightDiff = viewHeight - widthScale * intrinsicHeight;
    float translateY = heightDiff / 2.0F;
    if (translateY < 0.0F) {
      translateY = 0.0F;
    }
    matrix.postTranslate((viewWidth - widthScale * intrinsicWidth) / 2.0F, translateY);
  }

  protected Matrix getImageViewMatrix() {
    drawMatrix.set(baseMatrix);
    drawMatrix.postConcat(supportMatrix);
    return drawMatrix;
  }

  protected float computeMaxZoom() {
    float maxScale = 1f;
    if (displayState.getBitmap() != null) {
      // Example: a display size of 4000x3000 in a 1000x2000 view gives max(4, 1.5) * 4 = 16. The
      // result is never below 1.
      float maxScaleWidth = displayState.getDisplayWidth() / (float)viewWidth;
      float maxScaleHeight = displayState.getDisplayHeight() / (float)viewHeight;
      maxScale = Math.max(maxScaleWidth, maxScaleHeight);
      maxScale *= 4;
      maxScale = Math.max(maxScale, 1);
    }
    return maxScale;
  }

  protected float computeMinZoom() {
    float minZoom = 1.0f;
    if (displayState.getBitmap() != null) {
      // Uses the unrotated bitmap size, and the result is never above 1.
      minZoom = displayState.getBitmap().getWidth() / (float)viewWidth;
      minZoom = Math.min(minZoom, displayState.getBitmap().getHeight() / (float) viewHeight);
      minZoom = Math.min(minZoom, 1.0f);
    }
    return minZoom;
  }

  protected void zoomTo(float targetZoom, float focalX, float focalY) {
    // Example: scale 2 with target 3 gives postScale 1.5 around the focal point. fitToBounds then
    // pulls the image back inside the view, which can shift it away from the focal point.
    float deltaZoom = targetZoom / getScale();
    supportMatrix.postScale(deltaZoom, deltaZoom, focalX, focalY);
    setImageMatrix(getImageViewMatrix());
    fitToBounds(true, true);
  }

  protected void animateZoom(float targetZoom, final float focalX, final float focalY,
      final float duration) {
    // Linear change in scale per millisecond. Because currentMs clamps to duration, the last frame
    // asks zoomTo for exactly targetZoom.
    final float deltaZoom = (targetZoom - getScale()) / duration;
    final float startZoom = getScale();
    final long startTime = System.currentTimeMillis();
    post(new Runnable() {
      public void run() {
        long now = System.currentTimeMillis();
        float currentMs = Math.min(duration, now - startTime);
        float zoom = startZoom + deltaZoom * currentMs;
        zoomTo(zoom, focalX, focalY);
        if (currentMs < duration) {
          post(this);
        }
      }
    });
  }

  protected void translateBy(float dx, float dy) {
    // A post-translation on supportMatrix moves the image in view pixels, whatever the current
    // zoom.
    supportMatrix.postTranslate(dx, dy);
  }

  protected int translateAndFit(float dx, float dy) {
    translateBy(dx, dy);
    // Returns the edge flags from fitToBounds, which TouchController uses to decide when to start
    // a pager drag.
    return fitToBounds(true, true);
  }

  protected float getMaxZoom() {
    return maxZoom;
  }

  protected float getMinZoom() {
    return minZoom;
  }

  protected boolean hasBitmap() {
    return displayState.getBitmap() != null;
  }

  public Bitmap getDisplayBitmap() {
    return displayState.getBitmap();
  }

  /**
   * Pairs a bitmap with a rotation in degrees. For odd multiples of 90, the display width and
   * height are the bitmap's height and width.
   */
  public static class RotatableBitmap {

    private int rotation;

    private Bitmap bitmap;

    public RotatableBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
      this.rotation = 0;
    }

    public void setRotation(int rotation) {
      this.rotation = rotation;
    }

    public int getRotation() {
      return this.rotation;
    }

    public Bitmap getBitmap() {
      return this.bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
      this.bitmap = bitmap;
    }

    public Matrix getTransformMatrix() {
      Matrix transform = new Matrix();
      if (rotation != 0) {
        // Moves the bitmap's center to the origin, rotates, then moves it to the center of the
        // rotated bounds. Example: rotation 90 on a 400x300 bitmap translates by -200, -150,
        // rotates, then translates by 150, 200, filling a 300x400 area from its origin.
        transform.preTranslate(-bitmap.getWidth() / 2, -bitmap.getHeight() / 2);
        transform.postRotate(rotation);
        transform.postTranslate(getDisplayWidth() / 2, getDisplayHeight() / 2);
      }
      return transform;
    }

    public boolean isSwapped() {
      // Integer division means 90 and 270 swap while 0 and 180 do not; 45 gives 0 and is treated
      // as unswapped.
      return (rotation / 90) % 2 != 0;
    }

    public int getDisplayHeight() {
      return isSwapped() ? bitmap.getWidth() : bitmap.getHeight();
    }

    public int getDisplayWidth() {
      return isSwapped() ? bitmap.getHeight() : bitmap.getWidth();
    }
  }

}
