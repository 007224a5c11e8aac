/*
 * Binds the twelve debug-screen views of TestFragment and attaches a click handler for the video
 * list button. bind fetches each required view by id, casts it to the field's type and stores it
 * on the fragment. The button view itself is kept on the unbinder so its handler can be removed
 * later. unbind nulls every field and clears that listener, and a second unbind throws.
 */
package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class TestFragment$$ViewBinder<T extends TestFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    TestFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.access_token, "field 'accessToken'");
    target.accessToken = (TextView) finder.castView(view, R.id.access_token, "field 'accessToken'");
    view = finder.findRequiredView(source, R.id.device_id, "field 'deviceId'");
    target.deviceId = (TextView) finder.castView(view, R.id.device_id, "field 'deviceId'");
    view = finder.findRequiredView(source, R.id.host, "field 'host'");
    target.host = (TextView) finder.castView(view, R.id.host, "field 'host'");
    view = finder.findRequiredView(source, R.id.versionCode, "field 'versionCode'");
    target.versionCode = (TextView) finder.castView(view, R.id.versionCode, "field 'versionCode'");
    view = finder.findRequiredView(source, R.id.uerid, "field 'uerid'");
    target.uerid = (TextView) finder.castView(view, R.id.uerid, "field 'uerid'");
    view = finder.findRequiredView(source, R.id.device_no, "field 'device_no'");
    target.device_no = (TextView) finder.castView(view, R.id.device_no, "field 'device_no'");
    view = finder.findRequiredView(source, R.id.openid, "field 'openId'");
    target.openId = (TextView) finder.castView(view, R.id.openid, "field 'openId'");
    view = finder.findRequiredView(source, R.id.id, "field 'id'");
    target.id = (EditText) finder.castView(view, R.id.id, "field 'id'");
    view = finder.findRequiredView(source, R.id.userId, "field 'userId'");
    target.userId = (RadioButton) finder.castView(view, R.id.userId, "field 'userId'");
    view = finder.findRequiredView(source, R.id.contentId, "field 'contentId'");
    target.contentId = (RadioButton) finder.castView(view, R.id.contentId, "field 'contentId'");
    view = finder.findRequiredView(source, R.id.gotoFun, "field 'gotoFun'");
    target.gotoFun = (Button) finder.castView(view, R.id.gotoFun, "field 'gotoFun'");
    view = finder.findRequiredView(source, R.id.radioGroup, "field 'radioGroup'");
    target.radioGroup = (RadioGroup) finder.castView(view, R.id.radioGroup, "field 'radioGroup'");
    // The description names a method rather than a field, since this view is only used to route
    // clicks to openVideoList.
    view = finder.findRequiredView(source, R.id.btn_debug_info_enter_video_list, "method 'openVideoList'");
    // The button is stored here because no fragment field refers to it, and clearFields needs it
    // to detach the listener.
    unbinder.view = view;
    // ButterKnife's debouncing listener ignores repeat clicks that follow an accepted one too
    // closely, then calls openVideoList on the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openVideoList();
      }
    });
    return unbinder;
  }

  protected TestFragmentUnbinder<T> createUnbinder(T target) {
    return new TestFragmentUnbinder<>(target);
  }

  protected static class TestFragmentUnbinder<T extends TestFragment> implements Unbinder {
    private T target;

    /**
     * The button view wired to openVideoList; it is set during bind and used by clearFields.
     */
    View view;

    protected TestFragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.accessToken = null;
      target.deviceId = null;
      target.host = null;
      target.versionCode = null;
      target.uerid = null;
      target.device_no = null;
      target.openId = null;
      target.id = null;
      target.userId = null;
      target.contentId = null;
      target.gotoFun = null;
      target.radioGroup = null;

      // Removing the listener drops the anonymous handler, which holds the fragment through the
      // captured target.
      view.setOnClickListener(null);
    }
  }
}
