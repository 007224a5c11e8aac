package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds one search result row. Both the avatar and name views are required in the row layout.
 */
public class SearchGetBangActivity$ViewHolder$$ViewBinder<T extends SearchGetBangActivity$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558535, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, 2131558535, "field 'bangAvatar'");
    view = finder.findRequiredView(source, 2131558536, "field 'bangName'");
    target.bangName = finder.castView(view, 2131558536, "field 'bangName'");
  }

  /**
   * Clears the row's references when it is unbound.
   */
  @Override public void unbind(T target) {
    target.bangAvatar = null;
    target.bangName = null;
  }
}
