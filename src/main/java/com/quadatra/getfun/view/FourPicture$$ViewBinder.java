/*
 * Connects the four image views in a FourPicture layout to the target's s1 to s4 fields, and later
 * clears them. bind finds each view by id, casts it to the field's type and assigns it.
 * findRequiredView fails if an id is missing. The returned unbinder keeps the target until unbind
 * sets all four fields to null.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class FourPicture$$ViewBinder<T extends FourPicture> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    FourPicture$$ViewBinder.FourPictureUnbinder<T> unbinder = createUnbinder(target);
    target.s1 = finder.castView(finder.<View>findRequiredView(source, R.id.four_sdv1, "field 's1'"), R.id.four_sdv1, "field 's1'");
    target.s2 = finder.castView(finder.<View>findRequiredView(source, R.id.four_sdv2, "field 's2'"), R.id.four_sdv2, "field 's2'");
    target.s3 = finder.castView(finder.<View>findRequiredView(source, R.id.four_sdv3, "field 's3'"), R.id.four_sdv3, "field 's3'");
    target.s4 = finder.castView(finder.<View>findRequiredView(source, R.id.four_sdv4, "field 's4'"), R.id.four_sdv4, "field 's4'");
    return unbinder;
  }

  /**
   * Overridable hook that bind calls before assigning fields, to get the unbinder it returns.
   */
  protected FourPictureUnbinder<T> createUnbinder(T target) {
    return new FourPictureUnbinder<T>(target);
  }

  protected static class FourPictureUnbinder<T extends FourPicture> implements Unbinder {
    private T target;

    protected FourPictureUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // After the first unbind target is null, so a second call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.s1 = null;
      target.s2 = null;
      target.s3 = null;
      target.s4 = null;
    }
  }
}
