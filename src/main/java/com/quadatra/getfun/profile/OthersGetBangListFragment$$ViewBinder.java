package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the list and its load-more container by resource id for OthersGetBangListFragment.
 */
public class OthersGetBangListFragment$$ViewBinder<T extends OthersGetBangListFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558528, "field 'listView'");
    target.listView = finder.castView(view, 2131558528, "field 'listView'");
    view = finder.findRequiredView(source, 2131558527, "field 'LoadMoreContainer'");
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = finder.castView(view, 2131558527, "field 'LoadMoreContainer'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    // Unbind clears the list view and the load-more container reference.
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = null;
  }
}
