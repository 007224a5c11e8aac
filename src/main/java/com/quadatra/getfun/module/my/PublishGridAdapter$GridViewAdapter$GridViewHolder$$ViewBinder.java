/*
 * Binds the three views of a grid cell holder by resource id and clears them again on unbind. bind
 * looks up each view with findRequiredView, which fails if the layout lacks the id, then casts it
 * into the holder field. The returned unbinder keeps the holder so that unbind can null those same
 * fields.
 */
package com.quadatra.getfun.module.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.SquareSimpleDraweeView;

public class PublishGridAdapter$GridViewAdapter$GridViewHolder$$ViewBinder<T extends PublishGridAdapter.GridViewAdapter.GridViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    GridViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    target.simpleDraweeView = finder.castView(view, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'gifTag'");
    target.gifTag = finder.castView(view, R.id.iv_gif, "field 'gifTag'");
    view = finder.findRequiredView(source, R.id.iv_video_tag, "field 'videoTag'");
    target.videoTag = finder.castView(view, R.id.iv_video_tag, "field 'videoTag'");
    return unbinder;
  }

  /**
   * Protected, so a subclass can return an unbinder that also clears its own fields.
   */
  protected GridViewHolderUnbinder<T> createUnbinder(T target) {
    return new GridViewHolderUnbinder<T>(target);
  }

  protected static class GridViewHolderUnbinder<T extends PublishGridAdapter.GridViewAdapter.GridViewHolder> implements Unbinder {
    private T target;

    protected GridViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.simpleDraweeView = null;
      target.gifTag = null;
      target.videoTag = null;
    }
  }
}
