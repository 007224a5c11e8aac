package com.quadatra.getfun.login;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CirclePageIndicator;

/**
 * Binds only the pager and its indicator; both ids are required in fragment_new_welcome.
 */
public class NewWelcomeFragment$$ViewBinder<T extends NewWelcomeFragment> implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, T target, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewpager'");
        target.mViewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewpager'");
        view = (View) finder.findRequiredView(source, R.id.page_indicator, "field 'mPageIndicator'");
        target.mPageIndicator = (CirclePageIndicator) finder.castView(view, R.id.page_indicator, "field 'mPageIndicator'");
    }

    @Override
    public void unbind(T target) {
        // After unbind the fields are null, so late banner callbacks must not touch them.
        target.mViewpager = null;
        target.mPageIndicator = null;
    }
}
