/*
 * Shows a list of pages in a ViewPager as a looping banner, with dot indicators and a five-second
 * auto-scroll. setImage fills the shared views and dots lists, installs the adapter and listeners,
 * and starts the timer when there is more than one page. The adapter reports twice as many pages
 * as there are views. The page-change listener jumps from either end back to the matching middle
 * page without animation, so swiping never runs out. A touch on the pager pauses the timer, and
 * lifting the finger or the scroll settling restarts it. Taps are reported through
 * BannerClickListener.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.quadatra.getfun.R;

import java.util.ArrayList;
import java.util.List;

public class FlashBannerView extends FrameLayout {

    private Context context;

    private ViewPager viewPager;

    private List<View> views;

    private List<ImageView> dots;

    private LinearLayout dotContainer;

    /**
     * Adapter position that the auto-scroll task advances from; setImage resets it and
     * onPageSelected overwrites it.
     */
    private int currentIndex = 0;

    /**
     * Set when the current list was doubled, and cleared again when setImage is given a new
     * non-empty list.
     */
    private boolean duplicated = false;//标识view列表里是否重复加了一次

    public FlashBannerView(Context context) {
        this(context, null);
    }

    public FlashBannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlashBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        views = new ArrayList<>();
        dots = new ArrayList<>();

        LayoutInflater.from(context).inflate(R.layout.view_flash_banner, this, true);
        dotContainer = (LinearLayout) findViewById(R.id.linearLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        if (views.size() > 0) {
            setImage(views);
        }
    }


    public interface BannerClickListener {
        void onBannerClick(int position);
    }

    /**
     * Optional; taps are ignored while it is null.
     */
    private BannerClickListener listener;

    public void setFlashBannerViewListener(BannerClickListener listener) {
        this.listener = listener;
    }

    /**
     * An empty list keeps the existing views, dots and duplicated flag and only resets
     * currentIndex before the adapter is installed again.
     */
    public void setImage(List<View> list) {
        currentIndex = 0;
        if (list.size() > 0) {
            views.clear();
            dots.clear();
            dotContainer.removeAllViews();
            duplicated = false;
        }
        // A two-item list [A, B] is stored as [A, B, A, B], so the same two View objects appear
        // twice in views.
        if (list.size() == 2) {//有两个广告的时候循环成4个显示
            duplicated = true;
            views.addAll(list);
            views.addAll(list);
        } else {
            views.addAll(list);
        }


        // A single page gets no dots, no transformer and no timer.
        if (views.size() > 1) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Every dot shares this one params object, which gives each dot a 15px left margin.
            params.setMargins(15,0,0,0);
            for (int i = 0; i < views.size(); i++) {
                ImageView dot = new ImageView(getContext());

                if (i == 0) {
                    dot.setBackgroundResource(R.mipmap.dot_select_true);
                } else {
                    dot.setBackgroundResource(R.mipmap.dot_select_false);
                }


                dot.setLayoutParams(params);
                // For a doubled list only the first two dots are kept, so the indicator shows the
                // two real banners while views holds four.
                if(duplicated)
                {
                    if(i<=1) {
                        dots.add(dot);
                        dotContainer.addView(dot);
                    }
                }
                else
                {
                    dots.add(dot);
                    dotContainer.addView(dot);
                }
            }
        }
        viewPager.setFocusable(true);
        viewPager.setAdapter(new BannerPagerAdapter());
        viewPager.addOnPageChangeListener(new PageChangeListener());
        viewPager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any touch except release or cancel pauses the timer; returning false lets the
                // pager still handle the touch and scroll.
                if(views.size() > 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            startAutoScroll();
                            break;
                        default:
                            //滑动时自动滚动停止
                            stopAutoScroll();
                            break;
                    }
                }
                return false;
            }
        });
        if(views.size() > 1) {
            // Applied to every page on each scroll step, so no alpha, translation, scale or
            // rotation set on a page elsewhere survives.
            setPageTransformer(true, new ResetPageTransformer());
            startAutoScroll();
        }

    }


    /**
     * 自动滚动
     */
    private Handler handler = new Handler();

    /**
     * Removing the task first keeps at most one pending, so repeated calls just restart the 5000
     * ms delay.
     */
    public void startAutoScroll() {
        stopAutoScroll();//先停止再开启
        handler.postDelayed(autoScrollTask, 5000);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(autoScrollTask);
    }

    private Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            // Moves to the next adapter position; if that is the last page, onPageSelected folds
            // it back to the middle.
            currentIndex++;
            viewPager.setCurrentItem(currentIndex);
        }
    };

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            //到达首尾页时跳到对应的中间页，实现循环
            if (position == 0) {
                // With n views the adapter has 2n pages, and positions p and p + n show the same
                // view. Landing on page 0 jumps to page n, and landing on page 2n − 1 jumps to n −
                // 1. Example with n = 4: page 0 goes to 4 and page 7 goes to 3.
                position = views.size();
            } else if (position == views.size() * 2 - 1) {
                position = views.size() - 1;
            }
            // When position changed, this selects a middle page, which is not an end, so the jump
            // happens only once.
            viewPager.setCurrentItem(position, false);
            currentIndex = position;
            setImageBackground(position);

        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // State 0 is ViewPager.SCROLL_STATE_IDLE, so the timer restarts each time a scroll
            // settles, whether the user or the timer caused it.
            if(state == 0)
            {
                //有滚动时keep自动滚动
                startAutoScroll();
            }
        }
    }

    private void setImageBackground(int position) {
        if(views.size() > 1) {
            for (int i = 0; i < dots.size(); i++) {
                // The pager position is taken modulo the dot count. With a doubled two-banner
                // list, positions 4 and 6 light dot 0 and position 5 lights dot 1.
                if (i == position % (dots.size())) {
                    dots.get(i).setBackgroundResource(R.mipmap.dot_select_true);
                } else {
                    dots.get(i).setBackgroundResource(R.mipmap.dot_select_false);
                }
            }
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // A single page reports a count of one, so it cannot loop; more pages report double
            // the count so there is room to scroll either way from the middle.
            return views.size() > 1 ? views.size()*2 : 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Maps the adapter position onto a view: with n = 4, position 6 gives view 2. For a
            // doubled list, bannerIndex folds views 0 to 3 back to banners 0, 1, 0, 1.
            int pos = position % views.size();
            int bannerIndex = duplicated?pos%2:pos;
            final int tpos = pos;
            View view = views.get(pos);
            view.setTag(tpos);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击动作

                    if (listener != null) {
                        listener.onBannerClick(bannerIndex);
                    }
                }
            });
            // The same View object is returned for positions p and p + n, and for both copies in a
            // doubled list. It is therefore removed from its current parent before being added
            // again.
            final ViewParent parent = view.getParent();
            if (parent != null) {
                ((ViewPager) parent).removeView(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * Pages are left attached; instantiateItem detaches a view from its old parent when that
         * view is reused.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
        }
    }

    public void setPageTransformer(boolean reverseDrawingOrder,
                                   ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(reverseDrawingOrder,transformer);
    }

    // 将页面恢复为无变换的状态
    public class ResetPageTransformer implements ViewPager.PageTransformer {

        @Override
        public void transformPage(View view, float position) {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight() / 2);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
        }
    }

}
