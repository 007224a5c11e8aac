package com.quadatra.getfun.view.pickphotos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
public class PickPhotosPreviewFragment$$ViewBinder<T extends PickPhotosPreviewFragment> implements ViewBinder<T> {
  /**
   * Each required view must be in the inflated layout or binding fails; fields are set before
   * listeners are attached.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, 2131558474, "field 'mTitle'");
    target.mTitle = finder.castView(view, 2131558474, "field 'mTitle'");
    view = finder.findRequiredView(source, 2131558871, "field 'mComplete' and method 'onClick'");
    target.mComplete = finder.castView(view, 2131558871, "field 'mComplete'");
    // The complete button is both a bound field and a click target routed to onClick.
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, 2131558564, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, 2131558564, "field 'mActionBar'");
    view = finder.findRequiredView(source, 2131558831, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, 2131558831, "field 'mViewPager'");
    view = finder.findRequiredView(source, 2131558537, "field 'mSelectCheckBox' and method 'onClick'");
    target.mSelectCheckBox = finder.castView(view, 2131558537, "field 'mSelectCheckBox'");
    // Clicks on the check box are routed to onClick, which decides the checked state.
    view.setOnClickListener(new CheckClickListener(this, target));
    view = finder.findRequiredView(source, 2131558872, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, 2131558872, "field 'mBottomBar'");
    // The back and banner views are click targets only and get no field.
    view = finder.findRequiredView(source, 2131558870, "method 'onClick'");
    view.setOnClickListener(new NavBackClickListener(this, target));
    view = finder.findRequiredView(source, 2131558873, "method 'onClick'");
    view.setOnClickListener(new ImageClickListener(this, target));
    return unbinder;
  }

  protected static class InnerUnbinder<T extends PickPhotosPreviewFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only fields are cleared; click listeners stay on the views until those views are discarded.
     */
    protected void unbind(T target) {
      target.mTitle = null;
      target.mComplete = null;
      target.mActionBar = null;
      target.mViewPager = null;
      target.mSelectCheckBox = null;
      target.mBottomBar = null;
    }
  }

  /**
   * Routes a click to the fragment's onClick, dropping quick repeats (ButterKnife's debouncing).
   */
  private static class ConfirmClickListener extends DebouncingOnClickListener {
    private final PickPhotosPreviewFragment target;

    ConfirmClickListener(Object binder, PickPhotosPreviewFragment target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  private static class CheckClickListener extends ConfirmClickListener {
    CheckClickListener(Object binder, PickPhotosPreviewFragment target) {
      super(binder, target);
    }
  }

  private static class NavBackClickListener extends ConfirmClickListener {
    NavBackClickListener(Object binder, PickPhotosPreviewFragment target) {
      super(binder, target);
    }
  }

  private static class ImageClickListener extends ConfirmClickListener {
    ImageClickListener(Object binder, PickPhotosPreviewFragment target) {
      super(binder, target);
    }
  }
}
