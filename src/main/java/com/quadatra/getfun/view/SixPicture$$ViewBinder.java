/*
 * Binds a SixPicture's six picture-cell fields to the views with ids six_sdv1 to six_sdv6 in the
 * source, and returns an Unbinder made before the lookups. bind casts each required view to its
 * field's type. unbind nulls all six fields and then its own target, so a second unbind throws
 * IllegalStateException.
 */
package com.quadatra.getfun.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SixPicture$$ViewBinder<T extends SixPicture>  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SixPictureUnbinder<T> unbinder = createUnbinder(target);
    // Lookups run in field order, and lookup errors report the 's1' to 's6' descriptions rather
    // than the field names.
    target.pictureView1 = finder.castView(finder.findRequiredView(source, R.id.six_sdv1, "field 's1'"), R.id.six_sdv1, "field 's1'");
    target.pictureView2 = finder.castView(finder.findRequiredView(source, R.id.six_sdv2, "field 's2'"), R.id.six_sdv2, "field 's2'");
    target.pictureView3 = finder.castView(finder.findRequiredView(source, R.id.six_sdv3, "field 's3'"), R.id.six_sdv3, "field 's3'");
    target.pictureView4 = finder.castView(finder.findRequiredView(source, R.id.six_sdv4, "field 's4'"), R.id.six_sdv4, "field 's4'");
    target.pictureView5 = finder.castView(finder.findRequiredView(source, R.id.six_sdv5, "field 's5'"), R.id.six_sdv5, "field 's5'");
    target.pictureView6 = finder.castView(finder.findRequiredView(source, R.id.six_sdv6, "field 's6'"), R.id.six_sdv6, "field 's6'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder subtype.
   */
  protected SixPictureUnbinder<T> createUnbinder(T target) {
    return new SixPictureUnbinder<T>(target);
  }

  protected static class SixPictureUnbinder<T extends SixPicture> implements Unbinder {
    private T target;

    protected SixPictureUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, which makes unbinding one-shot.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.pictureView1 = null;
      target.pictureView2 = null;
      target.pictureView3 = null;
      target.pictureView4 = null;
      target.pictureView5 = null;
      target.pictureView6 = null;
    }
  }
}
