package com.quadatra.getfun.view.pickphotos;

import android.view.View;

import butterknife.ButterKnife;

// Generated code from Butter Knife. Do not modify!
public class PickPhotosPreviewFragment$$ViewBinder<T extends PickPhotosPreviewFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each required view must be in the inflated layout or binding fails; fields are set before
   * listeners are attached.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558474, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131558474, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131558871, "field 'mComplete' and method 'onClick'");
    target.mComplete = finder.castView(view, 2131558871, "field 'mComplete'");
    // The complete button is both a bound field and a click target routed to onClick.
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, 2131558564, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, 2131558564, "field 'mActionBar'");
    view = finder.findRequiredView(source, 2131558831, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131558831, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131558537, "field 'mSelectCheckBox' and method 'onClick'");
    target.mSelectCheckBox = finder.castView(view, 2131558537, "field 'mSelectCheckBox'");
    // Clicks on the check box are routed to onClick, which decides the checked state.
    view.setOnClickListener(new CheckClickListener(this, target));
    view = finder.findRequiredView(source, 2131558872, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, 2131558872, "field 'mBottomBar'");
    // The back and banner views are click targets only and get no field.
    view = finder.findRequiredView(source, 2131558870, "method 'onClick'");
    view.setOnClickListener(new NavBackClickListener(this, target));
    view = finder.findRequiredView(source, 2131558873, "method 'onClick'");
    view.setOnClickListener(new ImageClickListener(this, target));
  }
  /**
   * Only fields are cleared; click listeners stay on the views until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.mTitle = null;
    target.mComplete = null;
    target.mActionBar = null;
    target.mViewPager = null;
    target.mSelectCheckBox = null;
    target.mBottomBar = null;
  }
}
