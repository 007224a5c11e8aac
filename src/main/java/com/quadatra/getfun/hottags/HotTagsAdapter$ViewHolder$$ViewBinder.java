/*
 * Binds the two view fields of a hot-tag row holder to views found by id in the source, and hands
 * back an unbinder that clears those fields again.
 */
package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

// ButterKnife finds this binder by the holder's class name plus "$$ViewBinder"
public class HotTagsAdapter$ViewHolder$$ViewBinder<T extends HotTagsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // The quoted string names the field in the error raised when the id cannot be found; castView
    // then types the view to the field's type.
    view = (View) finder.findRequiredView(source, R.id.hot_tag_img, "field 'tagImg'");
    target.tagImg = finder.castView(view, R.id.hot_tag_img, "field 'tagImg'");
    view = (View) finder.findRequiredView(source, R.id.hot_tag_name, "field 'tagName'");
    target.tagName = finder.castView(view, R.id.hot_tag_name, "field 'tagName'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HotTagsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call throws, because the first one sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls both bound fields so the holder stops keeping the row views; a subclass can override
     * this to clear more.
     */
    protected void unbind(T target) {
      target.tagImg = null;
      target.tagName = null;
    }
  }
}
