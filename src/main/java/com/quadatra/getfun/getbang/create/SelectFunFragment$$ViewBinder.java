package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.ButterKnife;

import com.quadatra.getfun.R;

/**
 * Binds the grid of Funs; the view is required, so the layout must contain R.id.funs.
 */
public class SelectFunFragment$$ViewBinder<T extends SelectFunFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.funs, "field 'funs'");
    target.funs = finder.castView(view, R.id.funs, "field 'funs'");
  }

  /**
   * Drops the grid reference when the fragment's views are released.
   */
  @Override public void unbind(T target) {
    target.funs = null;
  }
}
