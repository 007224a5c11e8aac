/*
 * Binds the two image views of a TwoPicture to its fields by id and returns an unbinder that
 * clears them. Views are looked up as required, so a missing id fails at bind, naming the quoted
 * field.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class TwoPicture$$ViewBinder<T extends TwoPicture> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    TwoPicture$$ViewBinder.TwoPictureUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.two_sdv1, "field 's1'");
    target.image1 = finder.castView(view, R.id.two_sdv1, "field 's1'");
    view = finder.findRequiredView(source, R.id.two_sdv2, "field 's2'");
    target.image2 = finder.castView(view, R.id.two_sdv2, "field 's2'");
    return unbinder;
  }

  protected TwoPictureUnbinder<T> createUnbinder(T target) {
    return new TwoPictureUnbinder<T>(target);
  }

  protected static class TwoPictureUnbinder<T extends TwoPicture> implements Unbinder {
    private T target;

    protected TwoPictureUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after clearing, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.image1 = null;
      target.image2 = null;
    }
  }
}
