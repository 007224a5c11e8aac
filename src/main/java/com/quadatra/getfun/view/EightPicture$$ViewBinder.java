/*
 * Binds eight picture views of an EightPicture to its fields and returns an object that clears
 * them again. bind looks up each id in the source, casts the view to the field's type and stores
 * it. The returned PictureUnbinder keeps the target so that unbind can null the same eight fields
 * later, and it works only once.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class EightPicture$$ViewBinder<T extends EightPicture> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so if a lookup below fails, the exception leaves
    // the target partly bound and no unbinder is returned.
    PictureUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is absent from source, and the quoted label names the
    // field in that error. castView then narrows the view to the field's declared type.
    target.s1 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv1, "field 's1'"), R.id.eight_sdv1, "field 's1'");
    target.s2 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv2, "field 's2'"), R.id.eight_sdv2, "field 's2'");
    target.s3 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv3, "field 's3'"), R.id.eight_sdv3, "field 's3'");
    target.s4 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv4, "field 's4'"), R.id.eight_sdv4, "field 's4'");
    target.s5 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv5, "field 's5'"), R.id.eight_sdv5, "field 's5'");
    target.s6 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv6, "field 's6'"), R.id.eight_sdv6, "field 's6'");
    target.s7 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv7, "field 's7'"), R.id.eight_sdv7, "field 's7'");
    target.s8 = finder.castView(finder.<View>findRequiredView(source, R.id.eight_sdv8, "field 's8'"), R.id.eight_sdv8, "field 's8'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to return their own unbinder subclass.
   */
  protected PictureUnbinder<T> createUnbinder(T target) {
    return new PictureUnbinder<>(target);
  }

  protected static class PictureUnbinder<T extends EightPicture> implements Unbinder {
    private T target;

    protected PictureUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.s1 = null;
      target.s2 = null;
      target.s3 = null;
      target.s4 = null;
      target.s5 = null;
      target.s6 = null;
      target.s7 = null;
      target.s8 = null;
    }
  }
}
