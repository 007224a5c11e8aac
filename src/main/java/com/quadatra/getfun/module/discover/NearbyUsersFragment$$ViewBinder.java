/*
 * Connects NearbyUsersFragment's four view fields to views looked up by id in the given source,
 * and clears them again later. bind creates the unbinder first, then fills each field by finding
 * the required view and casting it to the field's type. The quoted text names the field in the
 * library's report if a view is missing or of the wrong type. The returned Unbinder must be kept,
 * because it is the only way the fields get nulled.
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

public class NearbyUsersFragment$$ViewBinder<T extends NearbyUsersFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, 
        "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.list, 
        "field 'mListView'"), R.id.list, "field 'mListView'");
    target.contentNullView = (ContentNullView) finder.castView((View) finder.findRequiredView(source, R.id.contentNullView, 
        "field 'contentNullView'"), R.id.contentNullView, "field 'contentNullView'");
    target.loadingProgress = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.loadingProgress, 
        "field 'loadingProgress'"), R.id.loadingProgress, "field 'loadingProgress'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own unbinder, for example one that overrides
   * unbindViews to clear extra fields.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends NearbyUsersFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: after the first call target is null, so any second call throws
      // instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the reference lets the fragment be collected even while the unbinder object
      // itself is still held.
      target = null;
    }

    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
      target.contentNullView = null;
      target.loadingProgress = null;
    }
  }
}
