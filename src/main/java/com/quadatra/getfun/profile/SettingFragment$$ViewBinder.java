/*
 * Wires the settings screen's six views to the fragment's fields and routes four of them to the
 * fragment's OnClick. bind finds each required id in the source view, casts it and stores it on
 * the fragment. For the password, about, feedback and logout rows it also installs a click
 * listener that forwards the clicked view to OnClick. The location switch and the cache row are
 * bound as fields only. The returned unbinder nulls all six fields on its first unbind and throws
 * on any later call.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // The description names both the field and the method, so an error about a missing view
    // reports that both bindings rely on it.
    view = finder.findRequiredView(source, R.id.modify_psd_rl, "field 'modifyPsdLayout' and method 'OnClick'");
    target.modifyPsdLayout = finder.castView(view, R.id.modify_psd_rl, "field 'modifyPsdLayout'");
    // ButterKnife's debouncing listener drops a click that arrives before the main thread has
    // re-enabled it after the previous one, so a quick double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_location, "field 'shareLocation'");
    target.shareLocation = finder.castView(view, R.id.share_location, "field 'shareLocation'");
    // No listener is installed here; the cache row is only held as a field.
    view = finder.findRequiredView(source, R.id.clear_cache_rl, "field 'clearCacheLayout'");
    target.clearCacheLayout = finder.castView(view, R.id.clear_cache_rl, "field 'clearCacheLayout'");
    view = finder.findRequiredView(source, R.id.about_getfun_rl, "field 'aboutGetfunLayout' and method 'OnClick'");
    target.aboutGetfunLayout = finder.castView(view, R.id.about_getfun_rl, "field 'aboutGetfunLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.feedback_rl, "field 'feedbackLayout' and method 'OnClick'");
    target.feedbackLayout = finder.castView(view, R.id.feedback_rl, "field 'feedbackLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.logout_rl, "field 'logoutLayout' and method 'OnClick'");
    target.logoutLayout = finder.castView(view, R.id.logout_rl, "field 'logoutLayout'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SettingFragment> implements Unbinder {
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
     * Nulls only the view fields; the click listeners stay on the views themselves.
     */
    protected void unbind(T target) {
      target.modifyPsdLayout = null;
      target.shareLocation = null;
      target.clearCacheLayout = null;
      target.aboutGetfunLayout = null;
      target.feedbackLayout = null;
      target.logoutLayout = null;
    }
  }
}
