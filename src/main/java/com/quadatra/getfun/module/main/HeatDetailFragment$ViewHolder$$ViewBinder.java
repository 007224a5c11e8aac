/*
 * Binds the three views of HeatDetailFragment.ViewHolder from an inflated row by resource id and
 * returns an unbinder that nulls those same fields. Each lookup throws if its view is absent from
 * the row.
 */
package com.quadatra.getfun.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.GreyAvatarView;

public class HeatDetailFragment$ViewHolder$$ViewBinder<T extends HeatDetailFragment.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so the returned unbinder refers to the same target whose fields are filled
    // below.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The string names the field in the error thrown when the id is not found.
    view = finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'");
    target.gavAvatar = (GreyAvatarView) finder.castView(view, R.id.gav_avatar, "field 'gavAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'");
    target.tvNickName = (TextView) finder.castView(view, R.id.tv_nickName, "field 'tvNickName'");
    view = finder.findRequiredView(source, R.id.tv_action, "field 'tvAction'");
    target.tvAction = (TextView) finder.castView(view, R.id.tv_action, "field 'tvAction'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends HeatDetailFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Because target is nulled after the first unbind, a second call throws instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Overridable, and clears exactly the three fields that bind assigns.
     */
    protected void clearFields(T target) {
      target.gavAvatar = null;
      target.tvNickName = null;
      target.tvAction = null;
    }
  }
}
