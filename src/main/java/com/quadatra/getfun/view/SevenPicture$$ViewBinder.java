/*
 * Binds a SevenPicture's seven picture-cell fields to the views with ids seven_sdv1 to seven_sdv7
 * in the source, and returns an Unbinder that clears them again. bind creates the unbinder first,
 * then looks up each required view and casts it to the field's type. unbind nulls all seven fields
 * and drops its target, so a second unbind throws IllegalStateException.
 */
package com.quadatra.getfun.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SevenPicture$$ViewBinder<T extends SevenPicture>  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    SevenPictureUnbinder<T> unbinder = createUnbinder(target);
    // The quoted descriptions name 's1' to 's7', not the pictureView fields, so lookup errors
    // report those names.
    target.pictureView1 = finder.castView(finder.findRequiredView(source, R.id.seven_sdv1, "field 's1'"), R.id.seven_sdv1, "field 's1'");
    target.pictureView2 = finder.castView(finder.findRequiredView(source, R.id.seven_sdv2, "field 's2'"), R.id.seven_sdv2, "field 's2'");
    target.pictureView3 = finder.castView(finder.findRequiredView(source, R.id.seven_sdv3, "field 's3'"), R.id.seven_sdv3, "field 's3'");
    target.pictureView4 = finder.castView(finder.findRequiredView(source, R.id.seven_sdv4, "field 's4'"), R.id.seven_sdv4, "field 's4'");
    target.pictureView5 = finder.castView(finder.findRequiredView(source, R.id.seven_sdv5, "field 's5'"), R.id.seven_sdv5, "field 's5'");
    target.pictureView6 = finder.castView(finder.findRequiredView(source, R.id.seven_sdv6, "field 's6'"), R.id.seven_sdv6, "field 's6'");
    target.pictureView7 = finder.castView(finder.findRequiredView(source, R.id.seven_sdv7, "field 's7'"), R.id.seven_sdv7, "field 's7'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own SevenPictureUnbinder subtype.
   */
  protected SevenPictureUnbinder<T> createUnbinder(T target) {
    return new SevenPictureUnbinder<T>(target);
  }

  protected static class SevenPictureUnbinder<T extends SevenPicture> implements Unbinder {
    private T target;

    protected SevenPictureUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so this check makes unbinding one-shot.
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
      target.pictureView7 = null;
    }
  }
}
