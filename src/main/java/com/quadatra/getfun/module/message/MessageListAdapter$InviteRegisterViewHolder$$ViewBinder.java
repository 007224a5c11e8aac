/*
 * Binds the avatar, nickname, description and time views of an invite-register row into a
 * MessageListAdapter.InviteRegisterViewHolder and returns an Unbinder for them. bind resolves each
 * id in the row view and assigns the cast view to the matching field. unbind later nulls those
 * four fields and forgets the holder.
 */
package com.quadatra.getfun.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MessageListAdapter$InviteRegisterViewHolder$$ViewBinder<T extends MessageListAdapter.InviteRegisterViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InviteRegisterUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.sdv_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.tv_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'description'");
    target.description = finder.castView(view, R.id.tv_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder subclass, for instance one whose
   * releaseFields also clears added fields.
   */
  protected InviteRegisterUnbinder<T> createUnbinder(T target) {
    return new InviteRegisterUnbinder<T>(target);
  }

  protected static class InviteRegisterUnbinder<T extends MessageListAdapter.InviteRegisterViewHolder> implements Unbinder {
    private T target;

    protected InviteRegisterUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target becomes null after the first unbind, so this check makes a second call throw
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.avatar = null;
      target.nickName = null;
      target.description = null;
      target.time = null;
    }
  }
}
