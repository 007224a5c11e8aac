/*
 * Binds the seven views of a follow-message row, including the tv_fun follow button, into a
 * MessageListAdapter.PersonMessageViewHolder and returns an Unbinder for them. ButterKnife.bind,
 * called from the holder's constructor with the row view as source, runs bind, which looks up each
 * id and stores the cast view. unbind nulls the same seven fields and drops the holder, so it
 * works only once.
 */
package com.quadatra.getfun.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MessageListAdapter$PersonMessageViewHolder$$ViewBinder<T extends MessageListAdapter.PersonMessageViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    PersonMessageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.sdv_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.tv_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'description'");
    target.description = finder.castView(view, R.id.tv_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.tv_comment, "field 'comment'");
    target.comment = finder.castView(view, R.id.tv_comment, "field 'comment'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = finder.castView(view, R.id.tv_time, "field 'time'");
    // tv_fun is the only id this row binds that the content row does not; the content row binds
    // sdv_image in its place.
    view = finder.findRequiredView(source, R.id.tv_fun, "field 'fun'");
    target.fun = finder.castView(view, R.id.tv_fun, "field 'fun'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  protected PersonMessageUnbinder<T> createUnbinder(T target) {
    return new PersonMessageUnbinder<T>(target);
  }

  protected static class PersonMessageUnbinder<T extends MessageListAdapter.PersonMessageViewHolder> implements Unbinder {
    private T target;

    protected PersonMessageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * unbind calls releaseFields only while target is set, so an override may assume a non-null
     * holder.
     */
    protected void releaseFields(T target) {
      target.avatar = null;
      target.nickName = null;
      target.description = null;
      target.comment = null;
      target.time = null;
      target.fun = null;
      target.darenTag = null;
    }
  }
}
