/*
 * Connects the five image views in a FivePicture layout to the target's s1 to s5 fields, and later
 * clears them. bind looks up each view by id in the source, casts it to the field's type and
 * stores it. findRequiredView fails when an id is missing, so the layout must contain all five.
 * The returned unbinder holds the target until unbind nulls the fields.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class FivePicture$$ViewBinder<T extends FivePicture> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made before any field is assigned and keeps the target so unbind can reach
    // the same object later.
    FivePicture$$ViewBinder.FivePictureUnbinder<T> unbinder = createUnbinder(target);
    target.s1 = finder.castView(finder.<View>findRequiredView(source, R.id.five_sdv1, "field 's1'"), R.id.five_sdv1, "field 's1'");
    target.s2 = finder.castView(finder.<View>findRequiredView(source, R.id.five_sdv2, "field 's2'"), R.id.five_sdv2, "field 's2'");
    target.s3 = finder.castView(finder.<View>findRequiredView(source, R.id.five_sdv3, "field 's3'"), R.id.five_sdv3, "field 's3'");
    target.s4 = finder.castView(finder.<View>findRequiredView(source, R.id.five_sdv4, "field 's4'"), R.id.five_sdv4, "field 's4'");
    target.s5 = finder.castView(finder.<View>findRequiredView(source, R.id.five_sdv5, "field 's5'"), R.id.five_sdv5, "field 's5'");
    return unbinder;
  }

  /**
   * Overridable hook that bind calls to get the unbinder it returns.
   */
  protected FivePictureUnbinder<T> createUnbinder(T target) {
    return new FivePictureUnbinder<T>(target);
  }

  protected static class FivePictureUnbinder<T extends FivePicture> implements Unbinder {
    private T target;

    protected FivePictureUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so this check rejects a second call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.s1 = null;
      target.s2 = null;
      target.s3 = null;
      target.s4 = null;
      target.s5 = null;
    }
  }
}
