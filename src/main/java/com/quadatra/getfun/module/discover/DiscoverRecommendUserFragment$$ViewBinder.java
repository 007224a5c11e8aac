/*
 * Binds four views of the recommend-users layout to fields of a DiscoverRecommendUserFragment, and
 * clears them again later. bind looks up each view by id in the given source, casts it to the
 * field's type and assigns it. It returns an unbinder that holds the target, and calling unbind on
 * it nulls the same four fields. The quoted field names only label the error raised when a
 * required view is missing.
 */
package com.quadatra.getfun.module.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.ContentNullView;

public class DiscoverRecommendUserFragment$$ViewBinder<T extends DiscoverRecommendUserFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    DiscoverRecommendUserUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.contentNullView = finder.castView(finder.findRequiredView(source, R.id.contentNullView, "field 'contentNullView'"), R.id.contentNullView, "field 'contentNullView'");
    target.loadingProgress = finder.castView(finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'"), R.id.loadingProgress, "field 'loadingProgress'");
    return unbinder;
  }

  protected DiscoverRecommendUserUnbinder<T> createUnbinder(T target) {
    return new DiscoverRecommendUserUnbinder<>(target);
  }

  protected static class DiscoverRecommendUserUnbinder<T extends DiscoverRecommendUserFragment> implements Unbinder {
    private T target;

    protected DiscoverRecommendUserUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Unbinding twice throws, since the first call has already dropped the target reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls exactly the fields that bind assigned; a field set in bind but not cleared here would
     * keep its view reachable after unbinding.
     */
    protected void releaseViews(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
      target.contentNullView = null;
      target.loadingProgress = null;
    }
  }
}
