/*
 * Generated ButterKnife binder for LoginVerifyCodeFragment. bind() looks up each required view by
 * id, casts it into the fragment's fields, and routes clicks on the voice, resend and back views
 * to the fragment's onClick. The returned BoundViews keeps those three clickable views, so
 * unbind() can later detach their listeners and null every bound field.
 */
package com.quadatra.getfun.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class LoginVerifyCodeFragment$$ViewBinder<T extends LoginVerifyCodeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup, so each clickable view can be recorded on it as soon as it is
    // found.
    BoundViews<T> views = createUnbinder(target);
    // findRequiredView throws with the quoted description if the id is missing from the inflated
    // layout, so a layout that drops one of these ids breaks binding.
    target.editCode1 = finder.castView(finder.findRequiredView(source, R.id.et_code1, "field 'editCode1'"), R.id.et_code1, "field 'editCode1'");
    target.editCode2 = finder.castView(finder.findRequiredView(source, R.id.et_code2, "field 'editCode2'"), R.id.et_code2, "field 'editCode2'");
    target.editCode3 = finder.castView(finder.findRequiredView(source, R.id.et_code3, "field 'editCode3'"), R.id.et_code3, "field 'editCode3'");
    target.editCode4 = finder.castView(finder.findRequiredView(source, R.id.et_code4, "field 'editCode4'"), R.id.et_code4, "field 'editCode4'");
    target.editCode5 = finder.castView(finder.findRequiredView(source, R.id.et_code5, "field 'editCode5'"), R.id.et_code5, "field 'editCode5'");
    target.editCode6 = finder.castView(finder.findRequiredView(source, R.id.et_code6, "field 'editCode6'"), R.id.et_code6, "field 'editCode6'");
    target.codeErrorView = finder.castView(finder.findRequiredView(source, R.id.tv_code_error, "field 'codeErrorView'"), R.id.tv_code_error, "field 'codeErrorView'");
    View view;
    // Each clickable view is looked up once and then used for the field, the stored root and the
    // listener.
    view = finder.findRequiredView(source, R.id.tv_voice_verify, "field 'voiceVerifyView' and method 'onClick'");
    target.voiceVerifyView = finder.castView(view, R.id.tv_voice_verify, "field 'voiceVerifyView'");
    views.voiceVerifyRoot = view;
    // ButterKnife's debouncing listener drops further clicks until the main thread has run the
    // re-enable message it posts, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.phoneNum = finder.castView(finder.findRequiredView(source, R.id.tv_phone_num, "field 'phoneNum'"), R.id.tv_phone_num, "field 'phoneNum'");
    view = finder.findRequiredView(source, R.id.tv_resend_or_count_down, "field 'resendOrCountDown' and method 'onClick'");
    target.resendOrCountDown = finder.castView(view, R.id.tv_resend_or_count_down, "field 'resendOrCountDown'");
    views.resendRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button has no field; it is kept only in BoundViews so its listener can be removed
    // later.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    views.backRoot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return views;
  }

  protected BoundViews<T> createUnbinder(T target) {
    return new BoundViews<>(target);
  }

  protected static class BoundViews<T extends LoginVerifyCodeFragment> implements Unbinder {
    private T target;

    View voiceVerifyRoot;

    View resendRoot;

    View backRoot;

    protected BoundViews(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind() throws, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.editCode1 = null;
      target.editCode2 = null;
      target.editCode3 = null;
      target.editCode4 = null;
      target.editCode5 = null;
      target.editCode6 = null;
      target.codeErrorView = null;
      voiceVerifyRoot.setOnClickListener(null);
      target.voiceVerifyView = null;
      target.phoneNum = null;
      resendRoot.setOnClickListener(null);
      target.resendOrCountDown = null;
      backRoot.setOnClickListener(null);
    }
  }
}
