/*
 * Binds the three views of a grid thumbnail cell to a GridViewHolder's fields and returns an
 * Unbinder that clears them again. Each id is looked up in the source through the Finder, which
 * fails with the quoted field description when a required view is missing, and the view is then
 * cast to the field's type.
 */
package com.quadatra.getfun.module.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class AttendUsersAdapter$GridViewAdapter$GridViewHolder$$ViewBinder<T extends AttendUsersAdapter.GridViewAdapter.GridViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first and holds the target, but it is returned only after all three
    // lookups succeed.
    AttendUsersAdapter$GridViewAdapter$GridViewHolder$$ViewBinder.GridViewHolderUnbinder viewBinding = createUnbinder(target);
    target.simpleDraweeView = finder.castView(finder.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView'"), R.id.simpleDraweeView, "field 'simpleDraweeView'");
    target.gifTag = finder.castView(finder.findRequiredView(source, R.id.iv_gif, "field 'gifTag'"), R.id.iv_gif, "field 'gifTag'");
    target.videoTag = finder.castView(finder.findRequiredView(source, R.id.iv_video_tag, "field 'videoTag'"), R.id.iv_video_tag, "field 'videoTag'");
    return viewBinding;
  }

  protected GridViewHolderUnbinder<T> createUnbinder(T target) {
    return new GridViewHolderUnbinder(target);
  }

  protected static class GridViewHolderUnbinder<T extends AttendUsersAdapter.GridViewAdapter.GridViewHolder> implements Unbinder {
    private T target;

    protected GridViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so a second unbind throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.simpleDraweeView = null;
      target.gifTag = null;
      target.videoTag = null;
    }
  }
}
