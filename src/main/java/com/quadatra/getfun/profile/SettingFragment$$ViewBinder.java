package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quadatra.getfun.R;

/**
 * Binds the settings views. The four clickable rows each get a listener that forwards to OnClick.
 * Neither the location checkbox nor the cache row gets a click listener here.
 */
public class SettingFragment$$ViewBinder<T extends SettingFragment> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.modify_psd_rl, "field 'modifyPsdLayout' and method 'OnClick'");
    target.modifyPsdLayout = finder.castView(view, R.id.modify_psd_rl, "field 'modifyPsdLayout'");
    view.setOnClickListener(new ModifyPsdClickListener(this, target));
    view = finder.findRequiredView(source, R.id.share_location, "field 'shareLocation'");
    target.shareLocation = finder.castView(view, R.id.share_location, "field 'shareLocation'");
    view = finder.findRequiredView(source, R.id.clear_cache_rl, "field 'clearCacheLayout'");
    target.clearCacheLayout = finder.castView(view, R.id.clear_cache_rl, "field 'clearCacheLayout'");
    view = finder.findRequiredView(source, R.id.about_getfun_rl, "field 'aboutGetfunLayout' and method 'OnClick'");
    target.aboutGetfunLayout = finder.castView(view, R.id.about_getfun_rl, "field 'aboutGetfunLayout'");
    view.setOnClickListener(new AboutClickListener(this, target));
    view = finder.findRequiredView(source, R.id.feedback_rl, "field 'feedbackLayout' and method 'OnClick'");
    target.feedbackLayout = finder.castView(view, R.id.feedback_rl, "field 'feedbackLayout'");
    view.setOnClickListener(new FeedbackClickListener(this, target));
    view = finder.findRequiredView(source, R.id.logout_rl, "field 'logoutLayout' and method 'OnClick'");
    target.logoutLayout = finder.castView(view, R.id.logout_rl, "field 'logoutLayout'");
    view.setOnClickListener(new LogoutClickListener(this, target));
  }

  /**
   * Clears every bound field so the destroyed view hierarchy is not kept alive after unbinding.
   */
  @Override public void unbind(T target) {
    target.modifyPsdLayout = null;
    target.shareLocation = null;
    target.clearCacheLayout = null;
    target.aboutGetfunLayout = null;
    target.feedbackLayout = null;
    target.logoutLayout = null;
  }
}
