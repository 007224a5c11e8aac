/*
 * Binds the single name label of a college list row holder to the row view, and nulls it again on
 * unbind. bind fetches the required view, casts it to TextView and returns an unbinder from
 * createUnbinder. That unbinder keeps the holder only until its first unbind.
 */
package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class PickCollegeFragment$ViewHolder$$ViewBinder<T extends PickCollegeFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    CollegeHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (TextView) finder.castView(view, R.id.name, "field 'name'");
    return unbinder;
  }

  protected CollegeHolderUnbinder<T> createUnbinder(T target) {
    return new CollegeHolderUnbinder<>(target);
  }

  protected static class CollegeHolderUnbinder<T extends PickCollegeFragment.ViewHolder> implements Unbinder {
    private T target;

    protected CollegeHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Calling unbind after the holder was already cleared throws instead of quietly doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.name = null;
    }
  }
}
