package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the search views and connects the cancel, delete and back buttons to onClick.
 */
public class SearchGetBangActivity$$ViewBinder<T extends SearchGetBangActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558961, "field 'editText'");
    target.editText = finder.castView(view, 2131558961, "field 'editText'");
    // The description names both the field and the method, so a missing view reports both uses.
    view = finder.findRequiredView(source, 2131558962, "field 'cancle' and method 'onClick'");
    target.cancle = finder.castView(view, 2131558962, "field 'cancle'");
    // Clicks go through this listener to target.onClick, which switches on the view id.
    view.setOnClickListener(new SearchCancelClickListener(this, target));
    view = finder.findRequiredView(source, 2131558528, "field 'listView'");
    target.listView = finder.castView(view, 2131558528, "field 'listView'");
    view = finder.findRequiredView(source, 2131558527, "field 'LoadMoreContainer'");
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = finder.castView(view, 2131558527, "field 'LoadMoreContainer'");
    view = finder.findRequiredView(source, 2131558963, "field 'deleteButton' and method 'onClick'");
    target.deleteButton = finder.castView(view, 2131558963, "field 'deleteButton'");
    view.setOnClickListener(new SearchDeleteClickListener(this, target));
    view = finder.findRequiredView(source, 2131558885, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, 2131558885, "field 'mProgressBar'");
    // The back button is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, 2131558622, "method 'onClick'");
    view.setOnClickListener(new SearchBackClickListener(this, target));
  }

  /**
   * Clears the field references. The click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.editText = null;
    target.cancle = null;
    target.listView = null;
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = null;
    target.deleteButton = null;
    target.mProgressBar = null;
  }
}
