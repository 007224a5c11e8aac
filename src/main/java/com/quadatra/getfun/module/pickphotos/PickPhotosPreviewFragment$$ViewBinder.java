/*
 * Binds the views of PickPhotosPreviewFragment's layout to its fields and routes clicks on four
 * ids to its onClick method. bind looks up each required view in source, casts it and assigns the
 * fragment field. It keeps each view that received a listener on a ViewUnbinder, which bind
 * returns. That unbinder's unbind removes those listeners and nulls the fields, and it may run
 * only once per bind.
 */
package com.quadatra.getfun.module.pickphotos;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.MultiTouchViewPager;

public class PickPhotosPreviewFragment$$ViewBinder<T extends PickPhotosPreviewFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each listener-bearing view can be recorded on it as
        // soon as it is found; unbind needs these references because back and selectLayout have no
        // field on the fragment.
        ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws if the id is absent from source, and the quoted text goes into
        // the message; castView throws on a type mismatch, so a layout that drops or retypes one
        // of these ids fails here at bind time.
        view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
        target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
        view = finder.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onClick'");
        target.mComplete = finder.castView(view, R.id.complete, "field 'mComplete'");
        unbinder.completeView = view;
        // DebouncingOnClickListener drops further clicks until a reset posted to the main thread
        // has run, so a quick double tap reaches onClick once; all four listeners forward to the
        // same target.onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar'");
        target.mActionBar = finder.castView(view, R.id.actionbar, "field 'mActionBar'");
        view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
        target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.select_checkbox, "field 'mSelectCheckBox' and method 'onClick'");
        target.mSelectCheckBox = finder.castView(view, R.id.select_checkbox, "field 'mSelectCheckBox'");
        unbinder.selectCheckboxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.bottom_bar, "field 'mBottomBar'");
        target.mBottomBar = finder.castView(view, R.id.bottom_bar, "field 'mBottomBar'");
        // Back and selectLayout are only click targets with no fragment field, so the unbinder
        // field is the only reference kept to them.
        view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
        unbinder.backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.selectLayout, "method 'onClick'");
        unbinder.selectLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected hook that builds the unbinder that bind fills in.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }

    protected static class ViewUnbinder<T extends PickPhotosPreviewFragment> implements Unbinder {
        private T target;

        View completeView;
        View selectCheckboxView;
        View backView;
        View selectLayoutView;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target doubles as the bound flag: a second unbind finds it null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Removing the listeners drops their hold on the fragment through the captured target, and
         * nulling the fields leaves the fragment with no references to its destroyed views.
         */
        protected void clearViews(T target) {
            target.mTitle = null;
            completeView.setOnClickListener(null);
            target.mComplete = null;
            target.mActionBar = null;
            target.mViewPager = null;
            selectCheckboxView.setOnClickListener(null);
            target.mSelectCheckBox = null;
            target.mBottomBar = null;
            backView.setOnClickListener(null);
            selectLayoutView.setOnClickListener(null);
        }
    }
}
