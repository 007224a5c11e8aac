/*
 * Binds the seven views of a content-message row into a
 * MessageListAdapter.ContentMessageViewHolder and hands back an Unbinder that can null them again.
 * ButterKnife.bind, called from the holder's constructor with the row view as source, runs bind.
 * bind finds each id in that view, casts the view to the field's type and stores it. The unbinder
 * holds the holder until unbind clears the same seven fields and drops its reference, after which
 * another unbind throws.
 */
package com.quadatra.getfun.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MessageListAdapter$ContentMessageViewHolder$$ViewBinder<T extends MessageListAdapter.ContentMessageViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ContentMessageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the row has no view with this id, and the quoted text names the
    // field in that error. castView reports a wrong view type the same way. The first failure
    // stops binding, so later fields stay unassigned.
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
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'contentImage'");
    target.contentImage = finder.castView(view, R.id.sdv_image, "field 'contentImage'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  protected ContentMessageUnbinder<T> createUnbinder(T target) {
    return new ContentMessageUnbinder<T>(target);
  }

  protected static class ContentMessageUnbinder<T extends MessageListAdapter.ContentMessageViewHolder> implements Unbinder {
    private T target;

    protected ContentMessageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.avatar = null;
      target.nickName = null;
      target.description = null;
      target.comment = null;
      target.time = null;
      target.contentImage = null;
      target.darenTag = null;
    }
  }
}
