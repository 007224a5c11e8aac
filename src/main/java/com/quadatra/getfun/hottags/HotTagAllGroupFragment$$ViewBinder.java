/*
 * Binds three views of the all-hot-tags fragment: the list, the pull-to-refresh frame and the
 * load-more container. Each is looked up as a required view by id in the source and cast into the
 * matching field. The returned unbinder nulls the same three fields once, and a second unbind
 * throws IllegalStateException. The quoted field names only label errors from the finder.
 */
package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class HotTagAllGroupFragment$$ViewBinder<T extends HotTagAllGroupFragment> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field \'mPtrFrameLayout\'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame, "field \'mPtrFrameLayout\'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field \'mLoadMoreContainer\'");
    target.mLoadMoreContainer = finder.castView(view, R.id.load_more_container, "field \'mLoadMoreContainer\'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HotTagAllGroupFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target is what lets the check above catch a repeated unbind.
      target = null;
    }

    protected void unbind(T target) {
      target.mListView = null;
      target.mPtrFrameLayout = null;
      target.mLoadMoreContainer = null;
    }
  }
}
