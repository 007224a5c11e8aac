/*
 * Connects PickPhotosPreviewFragment to its inflated layout. bind looks up each view by id in
 * source and stores it in the matching fragment field, and for the clickable ones it installs a
 * listener that forwards the click to the fragment's onClick. The returned unbinder keeps the
 * fragment until unbind, which nulls the six view fields and drops its reference, so a second
 * unbind throws.
 */
package com.quadatra.getfun.view.pickphotos;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quadatra.getfun.R;

// Generated code from Butter Knife. Do not modify!
public class PickPhotosPreviewFragment$$ViewBinder<T extends PickPhotosPreviewFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required, so an absent id fails here with the quoted description rather than
   * leaving a field null. view is reused for each lookup, so each listener goes on the view found
   * just before it.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.mComplete, "field 'mComplete' and method 'onClick'");
    target.mComplete = finder.castView(view, R.id.mComplete, "field 'mComplete'");
    view.setOnClickListener(new ConfirmClickListener(this, target));
    view = finder.findRequiredView(source, R.id.login_actionbar, "field 'mActionBar'");
    target.mActionBar = finder.castView(view, R.id.login_actionbar, "field 'mActionBar'");
    view = finder.findRequiredView(source, R.id.mViewPager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.mViewPager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.mSelectCheckBox, "field 'mSelectCheckBox' and method 'onClick'");
    target.mSelectCheckBox = finder.castView(view, R.id.mSelectCheckBox, "field 'mSelectCheckBox'");
    view.setOnClickListener(new CheckClickListener(this, target));
    view = finder.findRequiredView(source, R.id.mBottomBar, "field 'mBottomBar'");
    target.mBottomBar = finder.castView(view, R.id.mBottomBar, "field 'mBottomBar'");
    // The back and banner views get only a click route, with no field kept on the fragment.
    view = finder.findRequiredView(source, R.id.profile_back, "method 'onClick'");
    view.setOnClickListener(new NavBackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.selection_info_banner, "method 'onClick'");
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
     * Only the fields are cleared; the click listeners stay on the views, still holding the
     * fragment.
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
    /**
     * The binder argument is ignored; only the fragment is kept, as the click target.
     */
    private final PickPhotosPreviewFragment target;

    ConfirmClickListener(Object binder, PickPhotosPreviewFragment target) {
      this.target = target;
    }

    @Override public void doClick(View v) {
      target.onClick(v);
    }
  }

  /**
   * Adds nothing to ConfirmClickListener; the four click routes differ only in name, and onClick
   * tells them apart by view id.
   */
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
