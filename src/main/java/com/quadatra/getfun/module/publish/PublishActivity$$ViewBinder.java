/*
 * Binds the four views a PublishActivity needs by resource id and returns an unbinder that can
 * later null those same fields. bind looks up each view with findRequiredView and then casts it
 * onto the target's field. The unbinder keeps the target and clears the fields once, throwing on a
 * second unbind.
 */
package com.quadatra.getfun.module.publish;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class PublishActivity$$ViewBinder<T extends com.quadatra.getfun.module.publish.PublishActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup passes a field description, so a failed lookup or cast names the field involved.
    view = finder.findRequiredView(source, R.id.tv_gif_tab, "field 'tvGifTab'");
    target.tvGifTab = finder.castView(view, R.id.tv_gif_tab, "field 'tvGifTab'");
    view = finder.findRequiredView(source, R.id.tv_album_tab, "field 'tvAlbumTab'");
    target.tvAlbumTab = finder.castView(view, R.id.tv_album_tab, "field 'tvAlbumTab'");
    view = finder.findRequiredView(source, R.id.tv_current_tab, "field 'tvCurrentTab'");
    target.tvCurrentTab = finder.castView(view, R.id.tv_current_tab, "field 'tvCurrentTab'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewpager, "field 'viewPager'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder that clears extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends com.quadatra.getfun.module.publish.PublishActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a null target marks a used unbinder and a
      // second call throws instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.tvGifTab = null;
      target.tvAlbumTab = null;
      target.tvCurrentTab = null;
      target.viewPager = null;
    }
  }
}
