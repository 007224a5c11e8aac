package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the fragment's views by resource id. findRequiredView fails if a view is absent from the
 * layout.
 */
public class MyGetBangListFragment$$ViewBinder<T extends MyGetBangListFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, T target, Object source) {
    View view;
    // Each id must match the one in the field's @Bind annotation.
    view = finder.findRequiredView(source, 2131558528, "field 'listView'");
    target.listView = finder.castView(view, 2131558528, "field 'listView'");
    view = finder.findRequiredView(source, 2131558527, "field 'LoadMoreContainer'");
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = finder.castView(view, 2131558527, "field 'LoadMoreContainer'");
  }

  /**
   * Drops the view references so the fragment does not hold destroyed views.
   */
  @Override public void unbind(T target) {
    target.listView = null;
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = null;
  }
}
