package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds one search result row. Both the avatar and name views are required in the row layout.
 */
public class SearchGetBangActivity$ViewHolder$$ViewBinder<T extends SearchGetBangActivity$ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, 2131558535, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, 2131558535, "field 'bangAvatar'");
    view = finder.findRequiredView(source, 2131558536, "field 'bangName'");
    target.bangName = finder.castView(view, 2131558536, "field 'bangName'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SearchGetBangActivity$ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears the row's references when it is unbound.
     */
    protected void unbind(T target) {
      target.bangAvatar = null;
      target.bangName = null;
    }
  }
}
