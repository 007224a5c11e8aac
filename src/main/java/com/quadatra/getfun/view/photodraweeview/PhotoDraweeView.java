/*
 * Keeps one Matrix of zoom and pan that onDraw applies on top of the drawee's normal drawing, so
 * scale 1 with no translation shows the plain fitted image. The gesture detectors and setScale
 * only post changes to that matrix, then call fitToView. fitToView recomputes the image's screen
 * rectangle and translates it back inside the view. getDisplayRect relies on the size given to
 * update; until then the whole view is taken as the image. Touch handling also decides, per
 * gesture, whether the parent may take the touch.
 */
package com.quadatra.getfun.view.photodraweeview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Zoomable SimpleDraweeView: pinch to zoom, drag while zoomed, double tap to zoom in or back, and
 * a single tap goes to the OnViewTapListener. The image is taken as fitted into the view (its size
 * comes from update), and a zoomed image is kept covering the view. Once an edge is reached, drags
 * go back to the parent, so a ViewPager can turn the page.
 */
public class PhotoDraweeView extends SimpleDraweeView {

    private static final float MAX_SCALE = 3f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    /**
     * Holds only scale and translation, so its MSCALE_X entry is the zoom factor.
     */
    private final Matrix matrix = new Matrix();
    /**
     * Shared output of getDisplayRect; callers read this field after the call.
     */
    private final RectF rect = new RectF();
    private final float[] values = new float[9];
    private int imageWidth;
    private int imageHeight;
    private OnViewTapListener tapListener;
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;

    public PhotoDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                // Clamped to at least 1 and at most 3; if the zoom is already above 3, it may not
                // grow but does not jump down. At 2.8 with factor 1.2, 3.36 becomes 3; at 2 with
                // factor 0.3, 0.6 becomes 1.
                float target = Math.max(1f, Math.min(scale * detector.getScaleFactor(), Math.max(MAX_SCALE, scale)));
                // Scaling by the ratio about the fingers' focus keeps the content under them in
                // place.
                matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                fitToView();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // During a pinch, finger movement is left to the scale detector.
                if (scaleDetector.isInProgress()) {
                    return false;
                }
                getDisplayRect();
                // At the left or right edge a sideways drag belongs to the parent (page turn).
                boolean atEdge = distanceX < 0 ? rect.left >= 0 : rect.right <= getWidth();
                if (atEdge && Math.abs(distanceX) > Math.abs(distanceY)) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // The drag is still applied; fitToView then pulls back any part that would leave a
                // gap.
                matrix.postTranslate(-distanceX, -distanceY);
                fitToView();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (tapListener != null) {
                    tapListener.onViewTap(PhotoDraweeView.this, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                setScale(getScale() > 1f ? 1f : DOUBLE_TAP_SCALE, e.getX(), e.getY(), true);
                return true;
            }
        });
    }

    public void setOnViewTapListener(OnViewTapListener listener) {
        tapListener = listener;
    }

    /**
     * Takes the loaded image's size and shows it fitted again, unzoomed.
     */
    public void update(int imageWidth, int imageHeight) {
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        matrix.reset();
        invalidate();
    }

    public float getScale() {
        matrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * Zooms to scale (1 = fitted), keeping the point (focalX, focalY) of the view in place.
     */
    public void setScale(final float scale, final float focalX, final float focalY, boolean animate) {
        if (!animate) {
            float factor = scale / getScale();
            matrix.postScale(factor, factor, focalX, focalY);
            fitToView();
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(getScale(), scale);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame sets the absolute value without animation, so the focus point and
                // edge fitting are applied every frame.
                setScale((Float) animation.getAnimatedValue(), focalX, focalY, false);
            }
        });
        animator.start();
    }

    /**
     * The image's rectangle on screen: fitted into the view, then mapped through the zoom.
     */
    private RectF getDisplayRect() {
        float width = getWidth();
        float height = getHeight();
        if (imageWidth > 0 && imageHeight > 0) {
            // Fitting keeps the aspect ratio: a 2000x1000 image in a 1080x1920 view gets fit 0.54,
            // so 1080x540, centred from 0,690 to 1080,1230.
            float fit = Math.min(width / imageWidth, height / imageHeight);
            width = imageWidth * fit;
            height = imageHeight * fit;
        }
        rect.set((getWidth() - width) / 2, (getHeight() - height) / 2, (getWidth() + width) / 2, (getHeight() + height) / 2);
        matrix.mapRect(rect);
        return rect;
    }

    /**
     * Centres the image on an axis where it is smaller than the view, else closes any gap at
     * its edges.
     */
    private void fitToView() {
        getDisplayRect();
        matrix.postTranslate(shift(rect.left, rect.right, getWidth()), shift(rect.top, rect.bottom, getHeight()));
        invalidate();
    }

    private static float shift(float start, float end, float size) {
        // Smaller than the view: shift so start lands at the centred position; start 100, end 640,
        // size 1080 shifts by 170, so start becomes 270.
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        // Larger than the view: close a gap at the start, else one at the end, else leave it.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When zoomed, the parent is kept out from the first event; at scale 1 it may take the
        // drag at once.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Keeps the gesture unless a drag at an edge hands it back.
            getParent().requestDisallowInterceptTouchEvent(getScale() > 1f);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The matrix is applied only around the drawee's own drawing and undone afterward.
        int saveCount = canvas.save();
        canvas.concat(matrix);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
