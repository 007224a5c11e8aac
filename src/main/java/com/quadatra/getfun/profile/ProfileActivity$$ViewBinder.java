/*
 * Binds the profile screen's views from a layout source into the fields of a ProfileActivity, and
 * later clears those fields. bind finds each required view by id and casts it into the matching
 * field. Taps on the back and settings views go through a debouncing listener to the target's
 * OnClick. bind returns an InnerUnbinder that holds the target; the first unbind call nulls every
 * bound field, and a second call throws.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ProfileActivity$$ViewBinder<T extends ProfileActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView uses the description string in its error message when the id is absent;
    // each view is first found as a plain View and then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.profile_list, "field 'mList'");
    target.mList = finder.castView(view, R.id.profile_list, "field 'mList'");
    view = finder.findRequiredView(source, R.id.ptr_container, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, R.id.ptr_container, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, R.id.profile_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.profile_title, "field 'mTitle'");
    view = finder.findRequiredView(source, R.id.profile_back, "field 'mBack' and method 'OnClick'");
    target.mBack = finder.castView(view, R.id.profile_back, "field 'mBack'");
    // A DebouncingOnClickListener drops rapid repeat taps; back and settings both call the same
    // OnClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_settings, "field 'mSetting' and method 'OnClick'");
    target.mSetting = finder.castView(view, R.id.profile_settings, "field 'mSetting'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.profile_actionbar, "field 'mActionbar'");
    target.mActionbar = finder.castView(view, R.id.profile_actionbar, "field 'mActionbar'");
    view = finder.findRequiredView(source, R.id.profile_progressbar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.profile_progressbar, "field 'mProgressBar'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ProfileActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target reference doubles as a flag: it becomes null after the first unbind, so a
      // repeated call throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same seven fields that bind assigns, so a field added to bind needs a matching
     * line here.
     */
    protected void unbind(T target) {
      target.mList = null;
      target.mLoadMoreContainer = null;
      target.mTitle = null;
      target.mBack = null;
      target.mSetting = null;
      target.mActionbar = null;
      target.mProgressBar = null;
    }
  }
}
