/*
 * Connects LoginEditProfileFragment to its inflated layout. bind looks up seven views by id in
 * source and assigns four of them to the fragment's fields (avatar, editName, city, mNext). It
 * sends clicks on six of them to the fragment's onClick, and records each clicked view in a
 * ViewUnbinder. Calling unbind on the returned object once, after bind, detaches those listeners
 * and nulls the fragment's fields.
 */
package com.quadatra.getfun.module.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class LoginEditProfileFragment$$ViewBinder<T extends LoginEditProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error that quotes the description string when the id is
    // absent, so the layout must contain all seven ids or binding stops at the first missing one.
    view = (View) finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'onClick'");
    target.avatar = (SimpleDraweeView) finder.castView(view, R.id.avatar, "field 'avatar'");
    unbinder.avatarView = view;
    // The debouncing listener drops further clicks until its posted re-enable runs on the main
    // thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // editName gets no listener, so it is not recorded in the unbinder; releasing it only nulls
    // the field.
    view = (View) finder.findRequiredView(source, R.id.et_nickName, "field 'editName'");
    target.editName = (EditText) finder.castView(view, R.id.et_nickName, "field 'editName'");
    view = (View) finder.findRequiredView(source, R.id.tv_city, "field 'city' and method 'onClick'");
    target.city = (TextView) finder.castView(view, R.id.tv_city, "field 'city'");
    unbinder.cityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_complete, "field 'mNext' and method 'onClick'");
    target.mNext = (TextView) finder.castView(view, R.id.tv_complete, "field 'mNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the two after it are click-only: they get no fragment field, just a listener
    // and a slot in the unbinder.
    view = (View) finder.findRequiredView(source, R.id.tv_edit_profile_ignore, "method 'onClick'");
    unbinder.ignoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_upload_avatar, "method 'onClick'");
    unbinder.uploadAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.iv_location, "method 'onClick'");
    unbinder.locationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to return their own ViewUnbinder and release extra bindings in
   * releaseViews.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Keeps the clicked views because the fragment has no field for three of them, and their
   * listeners could not be removed otherwise.
   */
  protected static class ViewUnbinder<T extends LoginEditProfileFragment> implements Unbinder {
    private T target;

    View avatarView;

    View cityView;

    View nextView;

    View ignoreView;

    View uploadAvatarView;

    View locationView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after release, so a second unbind throws instead of releasing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Expects every view field to have been set by a completed bind; each listener is cleared
     * before the matching fragment field is nulled.
     */
    protected void releaseViews(T target) {
      avatarView.setOnClickListener(null);
      target.avatar = null;
      target.editName = null;
      cityView.setOnClickListener(null);
      target.city = null;
      nextView.setOnClickListener(null);
      target.mNext = null;
      ignoreView.setOnClickListener(null);
      uploadAvatarView.setOnClickListener(null);
      locationView.setOnClickListener(null);
    }
  }
}
