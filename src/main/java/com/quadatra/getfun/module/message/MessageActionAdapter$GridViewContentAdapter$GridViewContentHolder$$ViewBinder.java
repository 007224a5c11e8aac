/*
 * Binds the three views of a content grid cell into a GridViewContentHolder and releases them
 * later. bind looks up each id through the Finder, casts the view to the holder field's type and
 * stores it. It then returns an Unbinder that keeps the target until unbind sets those same fields
 * back to null.
 */
package com.quadatra.getfun.module.message;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.SquareSimpleDraweeView;

public class MessageActionAdapter$GridViewContentAdapter$GridViewContentHolder$$ViewBinder<T extends MessageActionAdapter.GridViewContentAdapter.GridViewContentHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so that it already holds the target. A missing id or a view of
    // the wrong type then fails inside the Finder calls that follow.
    GridViewContentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    target.simpleDraweeView = (SquareSimpleDraweeView) finder.castView(view, R.id.simpleDraweeView, "field 'simpleDraweeView'");
    view = finder.findRequiredView(source, R.id.iv_gif, "field 'gifTag'");
    target.gifTag = (ImageView) finder.castView(view, R.id.iv_gif, "field 'gifTag'");
    view = finder.findRequiredView(source, R.id.iv_video_tag, "field 'videoTag'");
    target.videoTag = (ImageView) finder.castView(view, R.id.iv_video_tag, "field 'videoTag'");
    return unbinder;
  }

  protected GridViewContentUnbinder<T> createUnbinder(T target) {
    return new GridViewContentUnbinder<>(target);
  }

  protected static class GridViewContentUnbinder<T extends MessageActionAdapter.GridViewContentAdapter.GridViewContentHolder> implements Unbinder {
    private T target;

    protected GridViewContentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws, so each binding can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }

    protected void releaseFields(T target) {
      target.simpleDraweeView = null;
      target.gifTag = null;
      target.videoTag = null;
    }
  }
}
