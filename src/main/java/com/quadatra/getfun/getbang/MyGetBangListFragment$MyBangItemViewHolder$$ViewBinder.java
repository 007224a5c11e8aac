/*
 * Binds a row holder's avatar, name and sign-in views from a row view and returns an unbinder that
 * nulls those three fields. findRequiredView makes each lookup mandatory, and castView checks the
 * type of the field it fills. unbind clears the fields once; a second call throws
 * IllegalStateException because the target reference was dropped after the first.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MyGetBangListFragment$MyBangItemViewHolder$$ViewBinder<T extends MyGetBangListFragment.MyBangItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.bang_avatar, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, R.id.bang_avatar, "field 'bangAvatar'");
    view = finder.findRequiredView(source, R.id.bang_name, "field 'bangName'");
    target.bangName = finder.castView(view, R.id.bang_name, "field 'bangName'");
    view = finder.findRequiredView(source, R.id.sign_in, "field 'signIn'");
    target.signIn = finder.castView(view, R.id.sign_in, "field 'signIn'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends MyGetBangListFragment.MyBangItemViewHolder> implements Unbinder {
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
     * Clears exactly the fields set in bind. A binding added above needs a matching null here, or
     * the holder keeps that view after unbinding.
     */
    protected void unbind(T target) {
      target.bangAvatar = null;
      target.bangName = null;
      target.signIn = null;
    }
  }
}
