/*
 * Binds the single image view of a OnePicture and clears it again. bind finds the required view by
 * id, casts it into the picture field and returns an unbinder. unbind nulls that field and forgets
 * the target, and throws if called a second time.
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
public class OnePicture$$ViewBinder<T extends OnePicture> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    OnePictureUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.one_sdv1, "field 's1'");
    target.picture = finder.castView(view, R.id.one_sdv1, "field 's1'");
    return unbinder;
  }

  /**
   * Protected, so a subclass binder can supply its own unbinder.
   */
  protected OnePictureUnbinder<T> createUnbinder(T target) {
    return new OnePictureUnbinder<>(target);
  }

  protected static class OnePictureUnbinder<T extends OnePicture> implements Unbinder {
    private T target;

    protected OnePictureUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.picture = null;
    }
  }
}
