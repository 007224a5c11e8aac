/*
 * Binds a search result row's avatar and name views into its holder and returns an unbinder that
 * nulls both fields. Both lookups are required, so a row layout without either id fails at bind
 * time. The unbinder works once; a second unbind throws IllegalStateException because the target
 * was already dropped.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SearchGetBangActivity$ViewHolder$$ViewBinder<T extends SearchGetBangActivity.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.bang_avatar, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, R.id.bang_avatar, "field 'bangAvatar'");
    view = finder.findRequiredView(source, R.id.bang_name, "field 'bangName'");
    target.bangName = finder.castView(view, R.id.bang_name, "field 'bangName'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SearchGetBangActivity.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.bangAvatar = null;
      target.bangName = null;
    }
  }
}
