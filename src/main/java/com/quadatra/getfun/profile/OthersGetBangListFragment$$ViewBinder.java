/*
 * Binds OthersGetBangListFragment's list view and its load-more container by id and returns an
 * InnerUnbinder that nulls both fields again; a second unbind throws IllegalStateException.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class OthersGetBangListFragment$$ViewBinder<T extends OthersGetBangListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    // The load-more container is looked up under fragment_container and cast to
    // LoadMoreListViewContainer, so the layout's view with that id must be of that type.
    view = finder.findRequiredView(source, R.id.fragment_container, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.fragment_container, "field 'loadMoreContainer'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends OthersGetBangListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.loadMoreContainer = null;
    }
  }
}
