/*
 * Binds the single avatar view of a user grid cell into a GridViewUserHolder. bind stores the cast
 * view in the holder and returns an Unbinder that later sets that field back to null.
 */
package com.quadatra.getfun.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.SquareSimpleDraweeView;

public class MessageActionAdapter$GridViewUserAdapter$GridViewUserHolder$$ViewBinder<T extends MessageActionAdapter.GridViewUserAdapter.GridViewUserHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    GridViewUserUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    target.simpleDraweeView = (SquareSimpleDraweeView) finder.castView(view, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    return unbinder;
  }

  /**
   * This is protected so a subclass can return its own unbinder. bind only needs the returned
   * object to hold the target.
   */
  protected GridViewUserUnbinder<T> createUnbinder(T target) {
    return new GridViewUserUnbinder<>(target);
  }

  protected static class GridViewUserUnbinder<T extends MessageActionAdapter.GridViewUserAdapter.GridViewUserHolder> implements Unbinder {
    private T target;

    protected GridViewUserUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is cleared after release, so calling unbind twice throws instead of clearing the
      // fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }

    protected void releaseFields(T target) {
      target.simpleDraweeView = null;
    }
  }
}
