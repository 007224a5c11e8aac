/*
 * Binds the three views of a fun grid cell holder. bind finds the required views logo, name and fg
 * by id in the source, casts each into the holder's field of the same name and returns an
 * unbinder. The unbinder later nulls those three fields, and it can be used only once.
 */
package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SelectFunAdapter$ViewHolder$$ViewBinder<T extends SelectFunAdapter.ViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.fg, "field 'fg'");
    target.fg = finder.castView(view, R.id.fg, "field 'fg'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SelectFunAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target is what makes a second unbind fail at the check above instead of
      // clearing the fields twice.
      target = null;
    }

    protected void unbind(T target) {
      target.logo = null;
      target.name = null;
      target.fg = null;
    }
  }
}
