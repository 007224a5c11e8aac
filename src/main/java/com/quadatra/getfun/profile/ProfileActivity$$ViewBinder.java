package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the annotated views by resource id. Each findRequiredView fails when the id is absent from
 * the layout, and the string names the field in that error.
 */
public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558540, "field 'mList'");
    target.mList = finder.castView(view, 2131558540, "field 'mList'");
    view = finder.findRequiredView(source, 2131558527, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, 2131558527, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, 2131558474, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131558474, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131558870, "field 'mBack' and method 'OnClick'");
    target.mBack = finder.castView(view, 2131558870, "field 'mBack'");
    // Back and settings share OnClick in the activity through these listener classes.
    view.setOnClickListener(new BackClickListener(this, target));
    view = finder.findRequiredView(source, 2131558886, "field 'mSetting' and method 'OnClick'");
    target.mSetting = finder.castView(view, 2131558886, "field 'mSetting'");
    view.setOnClickListener(new SettingClickListener(this, target));
    view = finder.findRequiredView(source, 2131558564, "field 'mActionbar'");
    target.mActionbar = finder.castView(view, 2131558564, "field 'mActionbar'");
    view = finder.findRequiredView(source, 2131558885, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131558885, "field 'mProgressBar'");
  }

  /**
   * Clears every bound field. The activity must not touch these views after unbind.
   */
  @Override public void unbind(T target) {
    target.mList = null;
    target.mLoadMoreContainer = null;
    target.mTitle = null;
    target.mBack = null;
    target.mSetting = null;
    target.mActionbar = null;
    target.mProgressBar = null;
  }
}
