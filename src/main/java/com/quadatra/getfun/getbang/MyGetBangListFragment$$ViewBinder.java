/*
 * Binds the fragment's list view and load-more container fields from a layout source and returns
 * an unbinder that clears them again. findRequiredView makes each lookup mandatory, so a layout
 * without either id fails the bind, and castView checks each field's type. The unbinder holds the
 * target only until its first unbind.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MyGetBangListFragment$$ViewBinder<T extends MyGetBangListFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreContainer'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends MyGetBangListFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind call lands here, because the first one dropped the target reference below.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference is what lets the null check above detect a repeated unbind.
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.loadMoreContainer = null;
    }
  }
}
