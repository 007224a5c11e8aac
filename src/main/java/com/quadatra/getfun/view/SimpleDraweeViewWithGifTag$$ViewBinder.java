/*
 * Binds a SimpleDraweeViewWithGifTag's drawee field to R.id.simpleDraweeView and its badge field
 * to R.id.gif in the source, and returns an Unbinder created before the lookups. unbind nulls both
 * fields and its own target, so calling it twice throws IllegalStateException.
 */
package com.quadatra.getfun.view;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SimpleDraweeViewWithGifTag$$ViewBinder<T extends SimpleDraweeViewWithGifTag>  implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    TagUnbinder<T> unbinder = createUnbinder(target);
    target.simpleDraweeView = finder.castView(finder.findRequiredView(source, R.id.simpleDraweeView, "field 'simpleDraweeView'"), R.id.simpleDraweeView, "field 'simpleDraweeView'");
    target.gif = finder.castView(finder.findRequiredView(source, R.id.gif, "field 'gif'"), R.id.gif, "field 'gif'");
    return unbinder;
  }

  protected TagUnbinder<T> createUnbinder(T target) {
    return new TagUnbinder<T>(target);
  }

  /**
   * Holds the bound view only until unbind releases it.
   */
  protected static class TagUnbinder<T extends SimpleDraweeViewWithGifTag> implements Unbinder {
    private T target;

    protected TagUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.simpleDraweeView = null;
      target.gif = null;
    }
  }
}
