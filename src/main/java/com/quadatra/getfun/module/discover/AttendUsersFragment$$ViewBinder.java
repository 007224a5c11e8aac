/*
 * Binds the fragment's swipe-refresh container, list, empty-state view and loading indicator from
 * the inflated root into its fields, and returns an Unbinder that clears them. Each lookup goes
 * through the Finder, which fails with the quoted field name if an id is absent, and casts the
 * view to the field's type. The fragment keeps the returned unbinder and calls it from
 * onDestroyView.
 */
package com.quadatra.getfun.module.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class AttendUsersFragment$$ViewBinder<T extends AttendUsersFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AttendUsersFragment$$ViewBinder.AttendUsersFragmentUnbinder viewBinding = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    target.contentNullView = finder.castView(finder.findRequiredView(source, R.id.contentNullView, "field 'contentNullView'"), R.id.contentNullView, "field 'contentNullView'");
    target.loadingProgress = finder.castView(finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'"), R.id.loadingProgress, "field 'loadingProgress'");
    return viewBinding;
  }

  protected AttendUsersFragmentUnbinder<T> createUnbinder(T target) {
    return new AttendUsersFragmentUnbinder(target);
  }

  protected static class AttendUsersFragmentUnbinder<T extends AttendUsersFragment> implements Unbinder {
    private T target;

    protected AttendUsersFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Nulling the target after unbindViews makes a second unbind throw rather than run again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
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
