/*
 * Keeps a centered row of dot ImageViews in step with a ViewPager. setViewPager hooks the pager's
 * page-change listener and its adapter's data observer. rebuildDots makes one dot per page, and
 * updateDots redraws each dot with the selected or normal drawable depending on the current item.
 * The two drawable ids are shared state read on every redraw.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Row of dots under a ViewPager, one per page, with the current page's dot drawn selected; it
 * follows page changes and changes of the pager's page count.
 */
public class CirclePageIndicator extends LinearLayout {

    private int selectedRes;
    private int normalRes;
    private ViewPager viewPager;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Call this before setViewPager, which draws the dots at once with whatever ids are held.
     */
    public void setIndicatorDrawables(int selectedRes, int normalRes) {
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
    }

    /**
     * The pager must already have its adapter, since it is read here. Each call adds another pair
     * of listeners to the pager.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
        pager.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                rebuildDots();
            }
        });
        rebuildDots();
    }

    private void rebuildDots() {
        removeAllViews();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, 8 on each side of a dot.
        params.setMargins(8, 0, 8, 0);
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            addView(new ImageView(getContext()), params);
        }
        updateDots();
    }

    private void updateDots() {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) getChildAt(i)).setImageResource(i == viewPager.getCurrentItem() ? selectedRes : normalRes);
        }
    }
}
