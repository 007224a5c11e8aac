/*
 * Wires PreviewFragment to its inflated layout by looking up each required view by id, casting it
 * into the matching fragment field, and sending clicks on the complete, share and back views to
 * the fragment's single onClick. The returned unbinder keeps the three clickable views so that
 * unbind can detach their listeners and null the fragment's fields. Unbind may run only once.
 */
package com.quadatra.getfun.detail;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.MultiTouchViewPager;

public class PreviewFragment$$ViewBinder<T extends PreviewFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    target.mTitle = finder.castView(finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    View view;
    view = finder.findRequiredView(source, R.id.complete, "field 'mComplete' and method 'onClick'");
    target.mComplete = finder.castView(view, R.id.complete, "field 'mComplete'");
    unbinder.completeView = view;
    // The ButterKnife debouncing listener ignores rapid repeat clicks, so a double tap does not
    // run onClick twice for the same press.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.mActionBar = finder.castView(finder.findRequiredView(source, R.id.actionbar, "field 'mActionBar'"), R.id.actionbar, "field 'mActionBar'");
    target.mViewPager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.share, "field 'mShare' and method 'onClick'");
    target.mShare = finder.castView(view, R.id.share, "field 'mShare'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // Back has no field on the fragment; only its view is kept, so that unbind can remove its
    // listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Holds the target until unbind; a null target means the bindings were already cleared.
   */
  protected static class ViewUnbinder<T extends PreviewFragment> implements Unbinder {
    private T target;

    View completeView;

    View shareView;

    View backView;

    protected ViewUnbinder(T target) {
      this.target=target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      unbindViews(target);
      target=null;
    }

    /**
     * Nulls every bound field and removes the listeners from the three clickable views kept during
     * bind.
     */
    protected void unbindViews(T target) {
      target.mTitle=null;
      completeView.setOnClickListener(null);
      target.mComplete=null;
      target.mActionBar=null;
      target.mViewPager=null;
      shareView.setOnClickListener(null);
      target.mShare=null;
      backView.setOnClickListener(null);
    }
  }
}
