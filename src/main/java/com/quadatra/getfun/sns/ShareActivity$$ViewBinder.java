/*
 * Binds the share dialog's six buttons to ShareActivity.onClick through Butter Knife. bind looks
 * up each required view and attaches a debouncing listener that forwards the click. It records
 * each view on an InnerUnbinder so that unbind can later clear every listener. The unbinder keeps
 * its target only until the first unbind, so a second unbind throws.
 */
package com.quadatra.getfun.sns;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ShareActivity$$ViewBinder<T extends com.quadatra.getfun.sns.ShareActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups so each found view can be stored on it as soon as it is bound.
    InnerUnbinder unbinder = createUnbinder(target);

    View view;
    // findRequiredView throws if the layout lacks this id, so every one of the six ids must be
    // present in the layout.
    view = (View) finder.findRequiredView(source, R.id.shareToQq, "method 'onClick'");
    unbinder.view2131624676 = view;
    // The debouncing listener drops rapid repeated clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shareToQzone, "method 'onClick'");
    unbinder.view2131624675 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shareToWeibo, "method 'onClick'");
    unbinder.view2131624679 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shareToWeixin, "method 'onClick'");
    unbinder.view2131624677 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.shareToWeixinCircle, "method 'onClick'");
    unbinder.view2131624678 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.copyLink, "method 'onClick'");
    unbinder.view2131624680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable hook that supplies the unbinder subclass used by bind.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends com.quadatra.getfun.sns.ShareActivity> implements Unbinder {
    private T target;

    View view2131624676;

    View view2131624675;

    View view2131624679;

    View view2131624677;

    View view2131624678;

    View view2131624680;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Clearing target after the first call makes any later unbind throw instead of running twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removes each listener so the views no longer hold references to the activity through the
     * anonymous listeners.
     */
    protected void unbind(final T target) {
      view2131624676.setOnClickListener(null);

      view2131624675.setOnClickListener(null);

      view2131624679.setOnClickListener(null);

      view2131624677.setOnClickListener(null);

      view2131624678.setOnClickListener(null);

      view2131624680.setOnClickListener(null);
      }
  }
}
