/*
 * Connects DiscoChannelJiutuFragment's swipe-refresh layout and list view to the views in its
 * layout. bind finds each required view by id, casts it and assigns it to the target. The returned
 * unbinder nulls both fields once, and a second call throws.
 */
package com.quadatra.getfun.module.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class DiscoChannelJiutuFragment$$ViewBinder<T extends DiscoChannelJiutuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    DiscoChannelUnbinder<T> unbinder = createUnbinder(target);
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return an unbinder that clears more fields.
   */
  protected DiscoChannelUnbinder<T> createUnbinder(T target) {
    return new DiscoChannelUnbinder<>(target);
  }

  protected static class DiscoChannelUnbinder<T extends DiscoChannelJiutuFragment> implements Unbinder {
    private T target;

    protected DiscoChannelUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is set to null after the first unbind, a repeated call is rejected here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
    }
  }
}
