/*
 * Extends ListView with a pull-to-zoom header. A full-width image container, 245 dp high, is the
 * first header, with a translucent black layer over the image and an optional layout from the
 * view's attribute added as a second header. While the header is fully shown, downward drags grow
 * its height by a damped step, up to twice its rest height. On release, a stretch past 1.2 times
 * calls the refresh listener, and any stretch animates back to rest along a rebounding curve.
 * Scroll callbacks go through an inner listener to the one given to setOnScrollListener.
 */
package com.quadatra.getfun.view.pulllistview;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.ViewConfigurationCompat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.R;

public class PullZoomListView extends ListView {

    /**
     * Set by the overridden setOnScrollListener, since the list's real listener slot holds
     * ScrollStateListener.
     */
    AbsListView.OnScrollListener scrollListener;
    SimpleDraweeView headerImageView;
    FrameLayout headerContainer;
    private PullRefreshListener refreshListener;

    private static final Interpolator zoomInterpolator = new ReboundInterpolator();

    protected int activePointerId = -1;
    private int touchSlop;
    private boolean cancelPending;
    private float downX;
    private float lastY;
    /**
     * Upper bound of zoomRatio: the header grows to at most twice headerHeight.
     */
    private final float maxZoom = 2.0f;
    /**
     * zoomRatio must exceed this for release to call onRefresh; for example, 1.5 does and 1.2 does
     * not.
     */
    private final float zoomThreshold = 1.2f;
    /**
     * Current header height divided by headerHeight; it stays between 1 and maxZoom while dragging
     * and is animated back to 1 on release.
     */
    private float zoomRatio;
    private float startScale;
    private View headerLayout;
    private ImageView footerImg;
    private int screenHeight;
    private int screenWidth;
    int headerHeight;

    public PullZoomListView(Context context) {
        super(context);
        initView(context, null);
    }

    public PullZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PullZoomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context, attrs);
    }

    private float clamp(float v, float min, float max) {
        return Math.min(Math.max(v, min), max);
    }

    private void onPullStart() {
    }

    /**
     * The context is cast to Activity to read the screen size, so the view must be created with an
     * Activity context. The optional header layout id is read from attribute index 0 of the
     * styleable, where -1 means none.
     */
    private void initView(Context context, AttributeSet attrs) {
        int headerLayoutId = -1;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PullZoomListView);
            headerLayoutId = a.getResourceId(0, -1);
        }
        ViewConfiguration config = ViewConfiguration.get(context);
        touchSlop = ViewConfigurationCompat.getScaledPagingTouchSlop(config);

        headerContainer = new FrameLayout(context);
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        screenHeight = outMetrics.heightPixels;
        screenWidth = outMetrics.widthPixels;
        headerHeight = DeviceInfo.dpToPx(245.0F);
        LayoutParams params = new LayoutParams(screenWidth, headerHeight);
        headerContainer.setLayoutParams(params);

        headerImageView = new SimpleDraweeView(context);
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        headerImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        headerImageView.setLayoutParams(imgParams);
        headerContainer.addView(headerImageView);

        ImageView brandMask = new ImageView(context);
        brandMask.setLayoutParams(imgParams);
        brandMask.setBackgroundColor(0x3F000000);
        headerContainer.addView(brandMask);

        // The image container is added first, so it stays above the optional header layout.
        addHeaderView(headerContainer);
        if (headerLayoutId != -1) {
            headerLayout = LinearLayout.inflate(context, headerLayoutId, null);
            addHeaderView(headerLayout);
        }

        // Registered on super, because this class's setOnScrollListener only stores the listener.
        super.setOnScrollListener(new ScrollStateListener(this));
    }

    /**
     * Acts only when the header is taller than its rest height. For example, released at zoomRatio
     * 1.5 with a listener set, onRefresh runs and then the header animates back over 300 ms.
     */
    private void onPullRelease() {
        activePointerId = -1;
        int bottom = headerContainer.getBottom();
        if (bottom > headerHeight) {
            if (zoomRatio > zoomThreshold && refreshListener != null) {
                refreshListener.onRefresh();
            }
            animateHeaderBack();
        }
    }

    private void animateHeaderBack() {
        // Animates from the current ratio to 1 over zoomRatio × 200 ms, which is 400 ms from the
        // maximum of 2.
        ValueAnimator animator = ValueAnimator.ofFloat(zoomRatio, 1f);
        animator.setInterpolator(zoomInterpolator);
        animator.addUpdateListener(new ZoomUpdateListener(this));
        animator.setDuration((long) (zoomRatio * 200));
        animator.start();
    }

    public ImageView getFooterImg() {
        return footerImg;
    }

    public SimpleDraweeView getHeaderImageView() {
        return headerImageView;
    }

    public View getHeaderLayout() {
        return headerLayout;
    }

    public FrameLayout getmHeaderContainer() {
        return headerContainer;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = true;
        final ViewGroup.LayoutParams params;
        int pointerIndex = 0;
        final MotionEvent event;
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE:
                // 处理滑动

                pointerIndex = MotionEventCompat.getActionIndex(ev);
                // For a move the action index is 0, so the first pointer in the event is the one
                // followed.
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (activePointerId == -1) {
                    // The pointer we were tracking has gone away.
                    onPullRelease();
                    cancelPending = true;
                    break;
                }
                int curBottom = headerContainer.getBottom();
                // When the header is partly scrolled off, only lastY is updated, so zooming starts
                // from the latest finger position once the header is fully back.
                if (curBottom < headerHeight) {
                    // 剔除不需要拉伸的地方
                    lastY = MotionEventCompat.getY(ev, pointerIndex);
                    break;
                }
                params = headerContainer.getLayoutParams();
                float y = MotionEventCompat.getY(ev, pointerIndex);
                float dt = y - lastY;
                // Upward moves, and moves while lastY is still 0, go to normal list scrolling
                // instead of zooming.
                if (dt < 0 || lastY == 0) {
                    return super.onTouchEvent(ev);
                }
                float dy = y - lastY;

                // The zoom branch below is taken when the header is already stretched (startScale
                // above 1) or when this move's scale exceeds startScale, since deltaScale plus
                // startScale beats startScale only when deltaScale is positive.
                float curScale = (dy + curBottom) / headerHeight;
                float deltaScale = curScale - startScale;
                deltaScale = deltaScale / 2;

                // 判断是否需要重置
                if (startScale > 1 || deltaScale + startScale > startScale) {

                    // Each move adds half the finger distance, scaled down by how far the header
                    // is already stretched. With headerHeight 600 and dt 40, the new scale is (20
                    // + 600)/600 ≈ 1.033 at height 600, and (40×0.5×600/900 + 900)/600 ≈ 1.522 at
                    // height 900, only about 13 px more.
                    startScale = (dt * 0.5f * (1F * headerHeight / params.height) + params.height) * 1F / headerHeight;

                    zoomRatio = clamp(startScale, 1f, maxZoom);
                    // The height follows the clamped ratio, so it stays between headerHeight and 2
                    // × headerHeight.
                    params.height = (int) (headerHeight * zoomRatio);
                    headerContainer.setLayoutParams(params);
                    lastY = y;
                    // Send a cancel event to the list so it stops handling
                    // this gesture once the header starts zooming
                    if (cancelPending) {
                        cancelPending = false;
                        event = MotionEvent.obtain(ev);
                        event.setAction(MotionEvent.ACTION_CANCEL);
                        super.onTouchEvent(event);
                    }
                    return handled;
                }

                // Otherwise the header snaps to its rest height and the move goes on to the list
                // below.
                params.height = headerHeight;
                headerContainer.setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                onPullRelease();
                break;
            case MotionEvent.ACTION_DOWN:
                pointerIndex = MotionEventCompat.getActionIndex(ev);
                activePointerId = MotionEventCompat.getPointerId(ev, pointerIndex);
                if (activePointerId != -1) {
                    downX = MotionEventCompat.getX(ev, pointerIndex);
                    lastY = MotionEventCompat.getY(ev, pointerIndex);
                    onPullStart();

                    startScale = headerContainer.getBottom() / headerHeight;
                    // The first zooming move sends a cancel event to the list
                    cancelPending = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                pointerIndex = MotionEventCompat.getActionIndex(ev);
                final int pointerId = MotionEventCompat.getPointerId(ev, pointerIndex);

                // Only lifting the tracked pointer ends the pull; lifting any other finger is
                // ignored.
                if (pointerId == activePointerId) {
                    onPullRelease();
                }
                break;
            }
            default:
                break;
        }
        // Every case that breaks out of the switch still passes the event to ListView.
        handled = super.onTouchEvent(ev);
        return handled;
    }

    public void setFooterImg(ImageView footerImg) {
        this.footerImg = footerImg;
    }

    public void setOnRefreshListener(PullRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Stores the listener rather than registering it; ScrollStateListener, registered on super,
     * forwards calls to it.
     */
    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        this.scrollListener = l;
    }

    /**
     * Only replaces the reference used for zooming; the container added as a header in initView
     * stays in the list.
     */
    public void setmHeaderContainer(FrameLayout headerContainer) {
        this.headerContainer = headerContainer;
    }

    /**
     * Told when the header is pulled past the refresh threshold and let go.
     */
    public interface PullRefreshListener {
        void onRefresh();
    }

    /**
     * Eases in, swings slightly past the end and settles on it.
     */
    private static class ReboundInterpolator implements Interpolator {
        @Override
        public float getInterpolation(float t) {
            // Starts at 0 and ends at exactly 1, since cos(2.5π) is 0. At t = 0.4 it is 1 + e^-2 ≈
            // 1.135, which is the overshoot.
            return (float) (1 - Math.exp(-5 * t) * Math.cos(2.5 * Math.PI * t));
        }
    }

    /**
     * Sets the header's height from the animated zoom ratio while it snaps back.
     */
    private static class ZoomUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final PullZoomListView list;

        ZoomUpdateListener(PullZoomListView list) {
            this.list = list;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // With the rebound curve the value passes 1. Snapping back from 2.0, at 0.4 of the
            // duration it is 2 − 1.135 ≈ 0.865, so the header briefly falls below its rest height.
            list.zoomRatio = (Float) animation.getAnimatedValue();
            ViewGroup.LayoutParams params = list.headerContainer.getLayoutParams();
            params.height = (int) (list.headerHeight * list.zoomRatio);
            list.headerContainer.setLayoutParams(params);
        }
    }

    /**
     * The list's own scroll listener; passes every call on to the one given to
     * setOnScrollListener.
     */
    private static class ScrollStateListener implements AbsListView.OnScrollListener {
        private final PullZoomListView list;

        ScrollStateListener(PullZoomListView list) {
            this.list = list;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (list.scrollListener != null) {
                list.scrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (list.scrollListener != null) {
                list.scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    }
}
