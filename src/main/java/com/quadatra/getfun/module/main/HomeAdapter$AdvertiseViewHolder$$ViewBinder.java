/*
 * Binds the single image view of an advertise row holder by id and hands back an unbinder that
 * later clears it. bind creates the unbinder first, then looks up the view in source, casts it and
 * stores it in target. unbind may run at most once for each unbinder that bind returns.
 */
package com.quadatra.getfun.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class HomeAdapter$AdvertiseViewHolder$$ViewBinder<T extends HomeAdapter.AdvertiseViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AdvertiseViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails fast if source has no R.id.image, and the quoted text names the field
    // in that error.
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    return unbinder;
  }

  protected AdvertiseViewHolderUnbinder<T> createUnbinder(T target) {
    return new AdvertiseViewHolderUnbinder<>(target);
  }

  protected static class AdvertiseViewHolderUnbinder<T extends HomeAdapter.AdvertiseViewHolder> implements Unbinder {
    private T target;

    protected AdvertiseViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.image = null;
    }
  }
}
