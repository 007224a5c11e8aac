/*
 * Binds the fragment's list, swipe layout and comment box views to its fields, and clears them on
 * unbind. bind must run on the inflated layout, since every lookup is required and throws if its
 * id is missing. After the fragment calls unbind in onDestroyView, all six fields are null.
 */
package com.quadatra.getfun.module.jiutu;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ListFeedFragment$$ViewBinder<T extends ListFeedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first and returned last, so a failed lookup leaves no unbinder with the caller.
    ListFeedFragment$$ViewBinder.ListFeedFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'");
    target.etInputText = finder.castView(view, R.id.et_input_text, "field 'etInputText'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view = finder.findRequiredView(source, R.id.ic_at, "field 'icAt'");
    target.icAt = finder.castView(view, R.id.ic_at, "field 'icAt'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    return unbinder;
  }

  protected ListFeedFragmentUnbinder<T> createUnbinder(T target) {
    return new ListFeedFragmentUnbinder<T>(target);
  }

  protected static class ListFeedFragmentUnbinder<T extends ListFeedFragment> implements Unbinder {
    private T target;

    protected ListFeedFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind fails here because the first call already set the target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulling these fields is what makes the fragment's delayed runnables see null and return
     * early after the view is destroyed.
     */
    protected void clearViews(T target) {
      target.mListView = null;
      target.mSwipeLayout = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
    }
  }
}
