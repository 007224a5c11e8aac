/*
 * Turns the touch events of a ZoomImageView into panning, pinch zoom, flings and taps. Once the
 * image cannot move any further horizontally, it hands the drag to the enclosing ViewPager through
 * the pager's fake-drag calls. onTouch drives a state machine in touchMode: 0 idle, 1 pressed but
 * still within the touch slop, 2 dragging, 3 pinching. It reads the edge flags returned by
 * translateAndFit to decide when a pager drag begins. A VelocityTracker records each gesture for
 * fling detection, and a Scroller with a self-reposting runnable animates the fling through
 * repeated translateAndFit calls. Pager drag progress lives in lastScrollDelta and totalScroll,
 * which are reset whenever a pager drag starts or ends.
 */
package com.quadatra.getfun.view.zoom;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.widget.Scroller;

public class TouchController {
  /**
   * Called when a second finger touches down, just before pinch mode starts.
   */
  public interface PointerDownListener {

    public void onSecondPointerDown();
  }

  private int touchMode = 0;

  /**
   * Id of the pointer whose position lastTouch follows. handlePointerUp moves it to the remaining
   * finger when this one lifts.
   */
  private int activePointerId = MotionEvent.INVALID_POINTER_ID;

  private PointF lastTouch = new PointF();

  private PointF pinchCenter = new PointF();

  private float previousPinchDistance = 1.0f;

  private float pinchScale = 1.0f;

  /**
   * Change in the pager's scrollX made by the latest dragPager call. totalScroll sums these since
   * the fake drag began, so a total of zero means the pager is back where the drag started.
   */
  private int lastScrollDelta;

  private int totalScroll;

  private PointerDownListener pointerDownListener;

  private int touchSlop;

  private VelocityTracker velocityTracker;

  private int minFlingVelocity;

  private int maxFlingVelocity;

  private Scroller scroller;

  private Runnable flingRunnable;

  public TouchController(Context context) {
    ViewConfiguration configuration = ViewConfiguration.get(context);

    touchSlop = configuration.getScaledTouchSlop();
    minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
    maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
    scroller = new Scroller(context);
  }

  public void onAttached(ZoomImageView view) {
  }

  public boolean onTouch(ZoomImageView view, MotionEvent event) {
    final ViewPager pager = view.getViewPager();
    // Each new gesture starts with a fresh tracker, so velocities from the previous gesture do not
    // carry into this one.
    if (event.getAction() == MotionEvent.ACTION_DOWN && velocityTracker != null) {
      velocityTracker.clear();
      velocityTracker = null;
    }
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    // ANDing the raw action with its masked form leaves just the masked action. Pointer-index bits
    // therefore do not affect which case runs.
    switch (event.getAction() & MotionEventCompat.getActionMasked(event)) {
      case MotionEvent.ACTION_DOWN:
        // A new touch stops any running fling, so the finger takes over the image at once.
        stopFling(view);
        lastTouch.set(event.getX(), event.getY());
        touchMode = 1;
        break;
      case MotionEvent.ACTION_MOVE:
        if (touchMode == 1) {
          float x = event.getX();
          float y = event.getY();
          float dX = x - lastTouch.x;
          float dY = y - lastTouch.y;
          // Without a pager there is nothing to hand the drag to, so any movement starts dragging.
          // With a pager, the movement must first pass the touch slop on either axis.
          if (pager == null || Math.abs(dX) > touchSlop || Math.abs(dY) > touchSlop) {
            touchMode = 2;
          }
        }
        if (touchMode == 2) {
          if (pager != null && pager.isFakeDragging()) {
            float x = event.getX();
            float y = event.getY();
            // The horizontal offset since the last event, minus the scroll change made by the
            // previous drag step, is passed on to the pager.
            float deltaX = x - lastTouch.x - lastScrollDelta;
            dragPager(pager, deltaX);
            lastTouch.set(x, y);
            // Once the drag has brought the pager back to its starting scroll, the fake drag ends
            // and later moves pan the image again.
            if (totalScroll == 0) {
              endPagerDrag(pager);
              lastScrollDelta = 0;
              totalScroll = 0;
            }
            break;
          }

          float x = event.getX();
          float y = event.getY();
          float deltaX = x - lastTouch.x;
          float deltaY = y - lastTouch.y;
          // The image pans itself when there is no pager, or when a bitmap is zoomed beyond its
          // fitted size. Otherwise the whole horizontal move goes to the pager.
          if (pager == null || (view.hasBitmap() && view.getScale() > 1)) {
            int status = view.translateAndFit(deltaX, deltaY);

            // Flags 1 and 2 are the left and right edge flags from fitToBounds. Both set means the
            // image is centered horizontally, so any horizontal move starts a pager drag. A single
            // pinned edge hands over only when the finger pulls away from it: flag 1 with deltaX
            // 12 begins a drag, flag 1 with deltaX -12 does not.
            boolean begin = (status & 0x03) == 0x03;
            if (!begin && ((status & 0x01) != 0 && deltaX > 0)) {
              begin = true;
            } else if (!begin && ((status & 0x02) != 0 && deltaX < 0)) {
              begin = true;
            }

            if (pager != null && begin) {
              pager.beginFakeDrag();
              lastScrollDelta = 0;
              totalScroll = 0;
            }
          } else {
            boolean begin = true;
            // Dragging right on the first page has no page to reveal, so the pager is left alone.
            if (deltaX > 0 && pager.getCurrentItem() == 0) {
              begin = false;
            }
            if (begin) {
              pager.beginFakeDrag();
              lastScrollDelta = 0;
              totalScroll = 0;
              dragPager(pager, deltaX);
            }
          }

          lastTouch.set(x, y);
        } else if (touchMode == 3) {
          float newDistance = getPinchDistance(event);
          // Moves with the two fingers within 10 px of each other are skipped. Example: a distance
          // going from 200 to 220 gives a factor of 1.1, taking pinchScale from 1.5 to 1.65 around
          // the stored pinch center.
          if (newDistance > 10.0f) {
            float factor = newDistance / previousPinchDistance;
            pinchScale *= factor;
            view.zoomTo(pinchScale, pinchCenter.x, pinchCenter.y);
            previousPinchDistance = newDistance;
          }
        }
        break;
      case MotionEvent.ACTION_CANCEL:
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        touchMode = 0;
        // A cancelled gesture settles the image back inside the view over 200 ms and ends any
        // pager drag.
        view.animateFitToBounds(true, true, 200);
        endPagerDrag(pager);
        lastScrollDelta = 0;
        totalScroll = 0;
        break;
      case MotionEvent.ACTION_UP:
        if (touchMode == 1) {
          // A press that never passed the touch slop counts as a click.
          view.performClick();
        } else if (touchMode == 2) {
          if (pager != null && pager.isFakeDragging()) {
            endPagerDrag(pager);
          } else {
            // Velocity is in pixels per second, capped at the system maximum. Each axis below the
            // minimum fling speed is zeroed. The signs are flipped because the fling runnable
            // applies the scroller's movement negated, so the image ends up moving the way the
            // finger went.
            velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
            int vX = (int) velocityTracker.getXVelocity();
            int vY = (int) velocityTracker.getYVelocity();
            if (Math.abs(vX) > minFlingVelocity || Math.abs(vY) > minFlingVelocity) {
              vX = Math.abs(vX) > minFlingVelocity ? vX : 0;
              vY = Math.abs(vY) > minFlingVelocity ? vY : 0;
              fling(view, -vX, -vY);
            } else {
              view.animateFitToBounds(true, true, 200);
            }
          }
        } else {
          view.animateFitToBounds(true, true, 200);
        }
        if (velocityTracker != null) {
          velocityTracker.recycle();
          velocityTracker = null;
        }
        activePointerId = MotionEvent.INVALID_POINTER_ID;
        touchMode = 0;
        endPagerDrag(pager);
        lastScrollDelta = 0;
        totalScroll = 0;
        break;
      case MotionEvent.ACTION_POINTER_UP:
        handlePointerUp(event);
        // The count still includes the finger being lifted, so 2 means one finger stays down. The
        // pinch then ends, the scale snaps back to 1 or to the maximum zoom if it went past either
        // limit, and the remaining finger continues as a drag.
        float p = MultiTouchCompat.getPointerCounter().getPointerCount(event);
        if (p == 2) {
          float scale = view.getScale();
          if (scale <= 1.0f) {
            pinchScale = 1.0f;
            view.animateZoom(pinchScale, pinchCenter.x, pinchCenter.y, 200.0f);
          } else if (scale >= view.getMaxZoom()) {
            pinchScale = view.getMaxZoom();
            view.animateZoom(view.getMaxZoom(), pinchCenter.x, pinchCenter.y, 200.0f);
          }
          touchMode = 2;
        }
        break;
      case MotionEvent.ACTION_POINTER_DOWN:
        float q = MultiTouchCompat.getPointerCounter().getPointerCount(event);
        if (q == 2) {
          if (pointerDownListener != null) {
            pointerDownListener.onSecondPointerDown();
          }
          // The finger at index 0 becomes the active pointer, so handlePointerUp knows which
          // finger lastTouch follows if one lifts later.
          activePointerId = MotionEventCompat.getPointerId(event, 0);
          touchMode = 3;
          previousPinchDistance = getPinchDistance(event);
          // With the fingers within 10 px of each other, the previous pinch center is kept.
          if (previousPinchDistance > 10.0f) {
            computeMidpoint(pinchCenter, event);
          }
        }
        break;
    }
    return true;
  }

  private void endPagerDrag(ViewPager pager) {
    if (pager != null && pager.isFakeDragging()) {
      try {
        pager.endFakeDrag();
      } catch (Exception ignore) {}
    }
  }

  private void dragPager(ViewPager pager, float deltaX) {
    if (deltaX == 0) {
      return;
    }
    // If this step would carry totalScroll across zero, it is cut to exactly totalScroll so the
    // pager stops at its starting position. Example: totalScroll 30 with deltaX 50 gives (30 - 50)
    // * 30 < 0, so the drag is by 30, which brings totalScroll back to 0.
    if (totalScroll != 0 && (totalScroll - deltaX) * totalScroll < 0) {
      deltaX = totalScroll;
    }
    int scrollPos = pager.getScrollX();
    pager.fakeDragBy(deltaX);
    // Measured from scrollX before and after the call, so it records what the pager really moved.
    lastScrollDelta = pager.getScrollX() - scrollPos;
    totalScroll += lastScrollDelta;
  }

  private void handlePointerUp(MotionEvent ev) {
    int pointerIndex = MotionEventCompat.getActionIndex(ev);
    int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
    if (pointerId == activePointerId) {
      // With two fingers down, the other finger is at index 1 when index 0 lifts, and the reverse.
      // The tracker is cleared so the jump between finger positions does not register as velocity.
      int newPointerIndex = pointerIndex == 0 ? 1 : 0;
      lastTouch.set(MotionEventCompat.getX(ev, newPointerIndex), MotionEventCompat.getY(ev, newPointerIndex));
      activePointerId = MotionEventCompat.getPointerId(ev, newPointerIndex);
      if (velocityTracker != null) {
        velocityTracker.clear();
      }
    }
  }

  private void fling(final ZoomImageView view, int velocityX, int velocityY) {
    RectF rect = view.getMapRect();
    // The image's overflow beyond the view on each axis bounds the fling. Example: a 1500 px wide
    // image in a 1000 px view gives startX 500, so a negative velocityX flings within -500 to 0.
    int startX = (int) Math.max(0, rect.width() - view.getWidth());
    int startY = (int) Math.max(0, rect.height() - view.getHeight());
    int minX = velocityX >= 0 ? 0 : -startX;
    int maxX = velocityX > 0 ? startX : 0;
    int minY = velocityY > 0 ? 0 : -startY;
    int maxY = velocityY > 0 ? startY : 0;
    // lastTouch is reused to hold the scroller's previous position, which starts at 0, 0 like the
    // fling itself.
    lastTouch.set(0, 0);
    scroller.fling(0, 0, velocityX, velocityY, minX, maxX, minY, maxY);
    flingRunnable = new Runnable() {
      @Override
      public void run() {
        if (scroller.computeScrollOffset()) {
          float dX = scroller.getCurrX() - lastTouch.x;
          float dY = scroller.getCurrY() - lastTouch.y;
          lastTouch.set(scroller.getCurrX(), scroller.getCurrY());
          // Each frame moves the image by the negated scroller step, with translateAndFit clamping
          // it at the edges. The runnable reposts itself until the scroller finishes.
          view.translateAndFit(-dX, -dY);
          view.post(this);
        } else {
          stopFling(view);
        }
      }
    };
    view.post(flingRunnable);
    view.invalidate();
  }

  private void stopFling(ZoomImageView view) {
    // Ends the scroller's animation and removes the queued frame, so a fling cannot keep moving
    // the image after a new touch.
    scroller.forceFinished(true);
    if (flingRunnable != null) {
      view.removeCallbacks(flingRunnable);
      flingRunnable = null;
    }
  }

  private float getPinchDistance(MotionEvent event) {
    float x = MotionEventCompat.getX(event, 0) - MotionEventCompat.getX(event, 1);
    float y = MotionEventCompat.getY(event, 0) - MotionEventCompat.getY(event, 1);
    return (float) Math.sqrt(x * x + y * y);
  }

  private void computeMidpoint(PointF point, MotionEvent event) {
    point.set((MotionEventCompat.getX(event, 0) + MotionEventCompat.getX(event, 1)) / 2,
        (MotionEventCompat.getY(event, 0) + MotionEventCompat.getY(event, 1)) / 2);
  }
}
