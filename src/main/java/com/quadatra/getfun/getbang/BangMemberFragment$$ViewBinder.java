package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Finds the two required views by id and assigns them to the fragment; unbind clears them again.
 */
public class BangMemberFragment$$ViewBinder<T extends BangMemberFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent, so both views must exist in the inflated
    // layout.
    view = finder.findRequiredView(source, 2131558528, "field 'listView'");
    target.listView = finder.castView(view, 2131558528, "field 'listView'");
    view = finder.findRequiredView(source, 2131558527, "field 'LoadMoreContainer'");
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = finder.castView(view, 2131558527, "field 'LoadMoreContainer'");
  }

  @Override public void unbind(T target) {
    target.listView = null;
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = null;
  }
}
