/*
 * Attaches an InterestSelectionAdapter.GridViewHolder to its cell view: bind finds the required
 * name text and selection-mark image by id and stores them in the holder. The returned unbinder
 * sets both fields back to null.
 */
package com.quadatra.getfun.module.login;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class InterestSelectionAdapter$GridViewHolder$$ViewBinder<T extends InterestSelectionAdapter.GridViewHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    GridViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.interestName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'interestName'"), R.id.tv_name, "field 'interestName'");
    target.selected = (ImageView) finder.castView(finder.findRequiredView(source, R.id.iv_selected, "field 'selected'"), R.id.iv_selected, "field 'selected'");
    return unbinder;
  }

  protected GridViewHolderUnbinder<T> createUnbinder(T target) {
    return new GridViewHolderUnbinder<>(target);
  }

  protected static class GridViewHolderUnbinder<T extends InterestSelectionAdapter.GridViewHolder> implements Unbinder {
    private T target;

    protected GridViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind nulls target, so calling unbind again throws IllegalStateException rather
      // than clearing the holder twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Only the holder's fields are cleared; the views stay in their layout.
     */
    protected void releaseViews(T target) {
      target.interestName = null;
      target.selected = null;
    }
  }
}
