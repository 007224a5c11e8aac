/*
 * Binds the five child views of one contact row to its holder and returns an unbinder that clears
 * them again. The five views are the avatar, nickname, real name, follow text and title badge.
 * Each lookup in bind goes through findRequiredView and then castView, so a row layout missing any
 * of these ids makes the whole bind fail. The unbinder keeps the holder until its one permitted
 * unbind call and then drops it, and calling unbind again throws.
 */
package com.quadatra.getfun.module.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class ContactListFragment$ContactListAdapter$ViewHolder$$ViewBinder<T extends com.quadatra.getfun.module.discover.ContactListFragment.ContactListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before the lookups but returned only after all five fields are assigned.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.sdv_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.tv_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_realName, "field 'realName'");
    target.realName = finder.castView(view, R.id.tv_realName, "field 'realName'");
    view = finder.findRequiredView(source, R.id.tv_fun, "field 'fun'");
    target.fun = finder.castView(view, R.id.tv_fun, "field 'fun'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends com.quadatra.getfun.module.discover.ContactListFragment.ContactListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Mirrors the assignments in bind field for field, so a field added there must also be cleared
     * here.
     */
    protected void clearFields(T target) {
      target.avatar = null;
      target.nickName = null;
      target.realName = null;
      target.fun = null;
      target.darenTag = null;
    }
  }
}
