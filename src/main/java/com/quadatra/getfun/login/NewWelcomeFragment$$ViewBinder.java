/*
 * Binds NewWelcomeFragment's pager and page indicator to their layout views for ButterKnife, and
 * returns an Unbinder that clears both fields.
 */
package com.quadatra.getfun.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CirclePageIndicator;

public class NewWelcomeFragment$$ViewBinder<T extends NewWelcomeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Both views are required; a missing id or a wrong type raises an error naming the quoted
        // field.
        View view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewpager'");
        view = (View) finder.findRequiredView(source, R.id.page_indicator, "field 'mPageIndicator'");
        target.mPageIndicator = (CirclePageIndicator) finder.castView(view, R.id.page_indicator, "field 'mPageIndicator'");
        return new Unbinder() {
            @Override
            public void unbind() {
                target.mViewpager = null;
                target.mPageIndicator = null;
            }
        };
    }
}
