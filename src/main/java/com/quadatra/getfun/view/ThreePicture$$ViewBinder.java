/*
 * Binds the three image views of a ThreePicture to its fields by id and returns an unbinder that
 * clears them again. Each view is looked up as required, so a missing id fails at bind with the
 * quoted field description, and is then cast to the field's type.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ThreePicture$$ViewBinder<T extends ThreePicture> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before the lookups and holds the same target.
    ThreePicture$$ViewBinder.ThreePictureUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.three_sdv1, "field 's1'");
    target.image1 = finder.castView(view, R.id.three_sdv1, "field 's1'");
    view = finder.findRequiredView(source, R.id.three_sdv2, "field 's2'");
    target.image2 = finder.castView(view, R.id.three_sdv2, "field 's2'");
    view = finder.findRequiredView(source, R.id.three_sdv3, "field 's3'");
    target.image3 = finder.castView(view, R.id.three_sdv3, "field 's3'");
    return unbinder;
  }

  protected ThreePictureUnbinder<T> createUnbinder(T target) {
    return new ThreePictureUnbinder<T>(target);
  }

  protected static class ThreePictureUnbinder<T extends ThreePicture> implements Unbinder {
    private T target;

    protected ThreePictureUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.image1 = null;
      target.image2 = null;
      target.image3 = null;
    }
  }
}
