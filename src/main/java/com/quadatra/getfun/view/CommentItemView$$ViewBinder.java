/*
 * Binds CommentItemView's annotated view fields for Butter Knife. bind finds each id as a required
 * view in source, casts it to the field's type and assigns it to the target. The returned
 * InnerUnbinder sets the same fields to null when unbind is called.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentItemView$$ViewBinder<T extends CommentItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // Each lookup fails if the id is absent from the inflated layout, so the layout must contain
    // every bound view, and the found view must be castable to the field type, here GreyAvatarView
    // for avatar.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.fun_count, "field 'funCount'");
    target.funCount = finder.castView(view, R.id.fun_count, "field 'funCount'");
    view = finder.findRequiredView(source, R.id.comment_content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.comment_content, "field 'commentContent'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends CommentItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Unbinding twice throws IllegalStateException because target is nulled after the first call.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.avatar = null;
      target.name = null;
      target.time = null;
      target.funCount = null;
      target.commentContent = null;
    }
  }
}
