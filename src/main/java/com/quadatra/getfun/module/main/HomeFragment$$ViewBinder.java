/*
 * Binds the home fragment's views from an inflated layout into its fields and routes clicks on
 * three views to its single onClick method. bind looks up every view with findRequiredView, which
 * fails with the quoted description when the id is absent, and checks its type with castView. It
 * returns an unbinder that remembers the three clickable views. Calling unbind nulls the same
 * fields and detaches those listeners, and it may be called only once.
 */
package com.quadatra.getfun.module.main;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

import in.srain.cube.views.ptr.PtrFrameLayout;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  /**
   * Field lookups come first, then the three click targets, each of which is stored on the
   * unbinder before its listener is set so that unbind can later reach it.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    HomeFragmentUnbinder<T> unbinder = createUnbinder(target);
    target.mListView = (StickyListHeadersListView) finder.castView(finder.findRequiredView(source, R.id.slhlv_list, "field 'mListView'"), R.id.slhlv_list, "field 'mListView'");
    target.mRefreshLayout = (PtrFrameLayout) finder.castView(finder.findRequiredView(source, R.id.pfl_refresh_layout, "field 'mRefreshLayout'"), R.id.pfl_refresh_layout, "field 'mRefreshLayout'");
    target.etInputText = (EditText) finder.castView(finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'"), R.id.et_input_text, "field 'etInputText'");
    target.tvPublish = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
    target.icAt = (ImageView) finder.castView(finder.findRequiredView(source, R.id.ic_at, "field 'icAt'"), R.id.ic_at, "field 'icAt'");
    target.rlComment = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'"), R.id.rl_comment, "field 'rlComment'");
    target.newToast = (TextView) finder.castView(finder.findRequiredView(source, R.id.new_toast, "field 'newToast'"), R.id.new_toast, "field 'newToast'");
    target.interestUsersLayout = (RelativeLayout) finder.castView(finder.findRequiredView(source, R.id.rl_interest_users, "field 'interestUsersLayout'"), R.id.rl_interest_users, "field 'interestUsersLayout'");
    target.mGridView = (GridView) finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'mGridView'"), R.id.gridView, "field 'mGridView'");
    View view;
    // tv_next is both a bound field and a click target, so its description names both and a
    // missing view reports both uses.
    view = finder.findRequiredView(source, R.id.tv_next, "field 'goToHomePage' and method 'onClick'");
    target.goToHomePage = (TextView) finder.castView(view, R.id.tv_next, "field 'goToHomePage'");
    unbinder.nextView = view;
    // The debouncing listener drops a rapid second click, so each tap reaches target.onClick once
    // with the clicked view, where its id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refresh, "method 'onClick'");
    unbinder.refreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_actionbar, "method 'onClick'");
    unbinder.actionbarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Kept as a separate protected hook so a subclass binder can return its own unbinder type while
   * reusing bind.
   */
  protected HomeFragmentUnbinder<T> createUnbinder(T target) {
    return new HomeFragmentUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment until unbind, along with the clickable views, because tv_refresh and
   * rl_actionbar have no fragment field through which their listeners could be removed.
   */
  protected static class HomeFragmentUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View nextView;

    View refreshView;

    View actionbarView;

    protected HomeFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind, or unbind after target was nulled, throws instead of touching a released
      // fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Nulling target marks the bindings as cleared, which the check above relies on.
      target = null;
    }

    protected void unbindFields(T target) {
      target.mListView = null;
      target.mRefreshLayout = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
      target.newToast = null;
      target.interestUsersLayout = null;
      target.mGridView = null;
      // Listeners are removed through the saved views, since goToHomePage is nulled on the next
      // line and the other two were never fields.
      nextView.setOnClickListener(null);
      target.goToHomePage = null;
      refreshView.setOnClickListener(null);
      actionbarView.setOnClickListener(null);
    }
  }
}
