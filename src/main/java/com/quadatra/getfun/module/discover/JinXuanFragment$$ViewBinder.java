/*
 * Binds the swipe-refresh container and list view of the discover channel layout to a
 * JinXuanFragment, and clears them on unbind. bind finds each view by id in the source and casts
 * it to its field's type. The returned unbinder keeps the target until unbind nulls both fields
 * and then the reference itself.
 */
package com.quadatra.getfun.module.discover;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.VpSwipeRefreshLayout;

public class JinXuanFragment$$ViewBinder<T extends JinXuanFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    JinXuanUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    return unbinder;
  }

  protected JinXuanUnbinder<T> createUnbinder(T target) {
    return new JinXuanUnbinder<>(target);
  }

  protected static class JinXuanUnbinder<T extends JinXuanFragment> implements Unbinder {
    private T target;

    protected JinXuanUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds the target already dropped and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Must clear the same two fields that bind sets.
     */
    protected void releaseViews(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
    }
  }
}
