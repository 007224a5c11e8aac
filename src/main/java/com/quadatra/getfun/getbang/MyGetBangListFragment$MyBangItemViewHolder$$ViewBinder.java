package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds one row of the user's bang list. All three views are required, so the row layout must
 * contain each id.
 */
public class MyGetBangListFragment$MyBangItemViewHolder$$ViewBinder<T extends MyGetBangListFragment$MyBangItemViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // These ids must match the @Bind annotations on MyBangItemViewHolder.
    view = finder.findRequiredView(source, 2131558535, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, 2131558535, "field 'bangAvatar'");
    view = finder.findRequiredView(source, 2131558536, "field 'bangName'");
    target.bangName = finder.castView(view, 2131558536, "field 'bangName'");
    view = finder.findRequiredView(source, 2131558634, "field 'signIn'");
    target.signIn = finder.castView(view, 2131558634, "field 'signIn'");
  }

  /**
   * Clears the references when the row is unbound.
   */
  @Override public void unbind(T target) {
    target.bangAvatar = null;
    target.bangName = null;
    target.signIn = null;
  }
}
