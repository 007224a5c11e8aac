/*
 * Binds the fragment's layout views onto its fields and routes taps on the hourly and yesterday
 * tab layouts to the fragment's onClick. It returns an unbinder that later clears those fields and
 * listeners. bind must run before any bound field is read, and unbind may run once; a second call
 * throws because the unbinder's target is already null.
 */
package com.quadatra.getfun.module.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HotRankFragment$$ViewBinder<T extends HotRankFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so the two clickable views can be stored on it while binding
    // proceeds.
    HotRankFragmentUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView raises an error naming the field when the id is absent from the layout, so
    // a renamed id fails at bind time rather than as a later null.
    target.mSwipeLayout = finder.castView(finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
    View view;
    view = finder.findRequiredView(source, R.id.rl_hour_rank, "field 'hourRankLayout' and method 'onClick'");
    target.hourRankLayout = finder.castView(view, R.id.rl_hour_rank, "field 'hourRankLayout'");
    // The raw view is kept on the unbinder so releaseViews can detach its listener.
    unbinder.hourRankView = view;
    // The debouncing listener drops rapid repeat taps. Both tab layouts call the same
    // target.onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_yesterday_rank, "field 'yesterdayRankLayout' and method 'onClick'");
    target.yesterdayRankLayout = finder.castView(view, R.id.rl_yesterday_rank, "field 'yesterdayRankLayout'");
    unbinder.yesterdayRankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etInputText = finder.castView(finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'"), R.id.et_input_text, "field 'etInputText'");
    target.tvPublish = finder.castView(finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
    target.icAt = finder.castView(finder.findRequiredView(source, R.id.ic_at, "field 'icAt'"), R.id.ic_at, "field 'icAt'");
    target.rlComment = finder.castView(finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'"), R.id.rl_comment, "field 'rlComment'");
    target.loadingProgress = finder.castView(finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'"), R.id.loadingProgress, "field 'loadingProgress'");
    return unbinder;
  }

  /**
   * This is a protected factory, so a subclass can supply its own unbinder.
   */
  protected HotRankFragmentUnbinder<T> createUnbinder(T target) {
    return new HotRankFragmentUnbinder<T>(target);
  }

  /**
   * Holds the target and the two click views until unbind. Nulling target marks the bindings as
   * cleared.
   */
  protected static class HotRankFragmentUnbinder<T extends HotRankFragment> implements Unbinder {
    private T target;

    View hourRankView;

    View yesterdayRankView;

    protected HotRankFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
      // Listeners are removed before the fields are nulled, so a released view no longer calls
      // into the fragment.
      hourRankView.setOnClickListener(null);
      target.hourRankLayout = null;
      yesterdayRankView.setOnClickListener(null);
      target.yesterdayRankLayout = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
      target.loadingProgress = null;
    }
  }
}
