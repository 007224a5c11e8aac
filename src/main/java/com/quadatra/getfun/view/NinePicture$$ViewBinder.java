/*
 * Connects a NinePicture to the nine image views in its inflated layout, and later disconnects
 * them. bind looks up each of the nine ids in the source, casts each view and stores it in the
 * matching picture field. It then returns an unbinder that holds the target. Calling unbind on
 * that object nulls all nine fields and drops the target, so it can succeed only once.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

/**
 * <p/>
 * Generated code from Butter Knife. Do not modify!
 */
public class NinePicture$$ViewBinder<T extends NinePicture> implements ViewBinder<T> {
  /**
   * Every lookup is required: Butter Knife fails the bind if an id is absent or the view has the
   * wrong type, and the quoted text is the label it reports for that field. Fields are filled in
   * id order, one through nine.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    NinePictureUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.nine_sdv1, "field 's1'");
    target.picture1 = finder.castView(view, R.id.nine_sdv1, "field 's1'");
    view = finder.findRequiredView(source, R.id.nine_sdv2, "field 's2'");
    target.picture2 = finder.castView(view, R.id.nine_sdv2, "field 's2'");
    view = finder.findRequiredView(source, R.id.nine_sdv3, "field 's3'");
    target.picture3 = finder.castView(view, R.id.nine_sdv3, "field 's3'");
    view = finder.findRequiredView(source, R.id.nine_sdv4, "field 's4'");
    target.picture4 = finder.castView(view, R.id.nine_sdv4, "field 's4'");
    view = finder.findRequiredView(source, R.id.nine_sdv5, "field 's5'");
    target.picture5 = finder.castView(view, R.id.nine_sdv5, "field 's5'");
    view = finder.findRequiredView(source, R.id.nine_sdv6, "field 's6'");
    target.picture6 = finder.castView(view, R.id.nine_sdv6, "field 's6'");
    view = finder.findRequiredView(source, R.id.nine_sdv7, "field 's7'");
    target.picture7 = finder.castView(view, R.id.nine_sdv7, "field 's7'");
    view = finder.findRequiredView(source, R.id.nine_sdv8, "field 's8'");
    target.picture8 = finder.castView(view, R.id.nine_sdv8, "field 's8'");
    view = finder.findRequiredView(source, R.id.nine_sdv9, "field 's9'");
    target.picture9 = finder.castView(view, R.id.nine_sdv9, "field 's9'");
    return unbinder;
  }

  /**
   * Protected hook, so a binder for a subclass can return its own unbinder type.
   */
  protected NinePictureUnbinder<T> createUnbinder(T target) {
    return new NinePictureUnbinder<>(target);
  }

  protected static class NinePictureUnbinder<T extends NinePicture> implements Unbinder {
    private T target;

    protected NinePictureUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds the target already null and throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.picture1 = null;
      target.picture2 = null;
      target.picture3 = null;
      target.picture4 = null;
      target.picture5 = null;
      target.picture6 = null;
      target.picture7 = null;
      target.picture8 = null;
      target.picture9 = null;
    }
  }
}
