/*
 * ButterKnife binder for one member row holder. bind finds six required views in the row by id
 * (avatar, name, gender, age, place and check-in time) and casts each into its matching holder
 * field. ButterKnife's findRequiredView fails when an id is missing from the row, and the quoted
 * string names the field in that error.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class BangMemberFragment$ViewHolder$$ViewBinder<T extends BangMemberFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.gender, "field 'gender'");
    target.gender = finder.castView(view, R.id.gender, "field 'gender'");
    view = finder.findRequiredView(source, R.id.age, "field 'age'");
    target.age = finder.castView(view, R.id.age, "field 'age'");
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.sign_in_time, "field 'signInTime'");
    target.signInTime = finder.castView(view, R.id.sign_in_time, "field 'signInTime'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends BangMemberFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is cleared after the first unbind, so a second call on the same unbinder
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the six fields are cleared. The views themselves and any listeners set on them are left
     * as they are.
     */
    protected void unbind(T target) {
      target.avatar = null;
      target.name = null;
      target.gender = null;
      target.age = null;
      target.address = null;
      target.signInTime = null;
    }
  }
}
