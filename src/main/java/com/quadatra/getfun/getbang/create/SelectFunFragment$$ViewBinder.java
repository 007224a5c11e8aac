/*
 * Binds the fragment's funs grid. bind finds the required view with id funs in the source, casts
 * it into the fragment's field and returns an unbinder. Calling unbind nulls that field and drops
 * the fragment reference, so a second call throws IllegalStateException.
 */
package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SelectFunFragment$$ViewBinder<T extends SelectFunFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.funs, "field 'funs'");
    target.funs = finder.castView(view, R.id.funs, "field 'funs'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SelectFunFragment> implements Unbinder {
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
      target.funs = null;
    }
  }
}
