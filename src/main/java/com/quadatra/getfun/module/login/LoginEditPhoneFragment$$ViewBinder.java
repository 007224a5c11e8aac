/*
 * Connects the phone-entry login screen's views to LoginEditPhoneFragment, and later disconnects
 * them. bind looks up each required view in the source. It casts three of them into the fragment's
 * fields and stores every clickable view in a ViewUnbinder. Each clickable view gets a
 * DebouncingOnClickListener that forwards to target.onClick. The returned ViewUnbinder can be
 * unbound once: it nulls those fields, detaches the listeners, and throws if called again.
 */
package com.quadatra.getfun.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class LoginEditPhoneFragment$$ViewBinder<T extends LoginEditPhoneFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws when the id is missing from the source, putting the quoted
    // description in its message. castView then converts the view to the field's declared type.
    target.editPhone = finder.castView(finder.findRequiredView(source, R.id.et_phone, "field 'editPhone'"), R.id.et_phone, "field 'editPhone'");
    View view;
    view = finder.findRequiredView(source, R.id.iv_clear, "field 'clearPhone' and method 'onClick'");
    target.clearPhone = finder.castView(view, R.id.iv_clear, "field 'clearPhone'");
    // The raw view is kept here so releaseViews can detach the listener; the fragment field alone
    // is not used for that.
    unbinder.clearPhoneView = view;
    // Butter Knife's debouncing listener ignores a further click posted before the previous one
    // has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_next, "field 'nextStep' and method 'onClick'");
    target.nextStep = finder.castView(view, R.id.tv_next, "field 'nextStep'");
    unbinder.nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The close view and the three social-login views are bound only for clicks, so no fragment
    // field is set and only the unbinder holds them.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    unbinder.closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_login, "method 'onClick'");
    unbinder.weixinLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo_login, "method 'onClick'");
    unbinder.weiboLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq_login, "method 'onClick'");
    unbinder.qqLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected factory, so a subclass binder can supply its own ViewUnbinder subclass.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends LoginEditPhoneFragment> implements Unbinder {
    /**
     * Nulled by unbind; a null value marks the bindings as already cleared.
     */
    private T target;

    View clearPhoneView;

    View nextStepView;

    View closeView;

    View weixinLoginView;

    View weiboLoginView;

    View qqLoginView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Undoes every step of bind, so the released views no longer call back into the fragment.
     */
    protected void releaseViews(T target) {
      target.editPhone = null;
      clearPhoneView.setOnClickListener(null);
      target.clearPhone = null;
      nextStepView.setOnClickListener(null);
      target.nextStep = null;
      closeView.setOnClickListener(null);
      weixinLoginView.setOnClickListener(null);
      weiboLoginView.setOnClickListener(null);
      qqLoginView.setOnClickListener(null);
    }
  }
}
