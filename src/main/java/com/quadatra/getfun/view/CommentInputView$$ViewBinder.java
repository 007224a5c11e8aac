/*
 * Binds CommentInputView's annotated fields for Butter Knife. bind looks each id up in source as a
 * required view, casts it to the field's type and stores it on the target. The returned
 * InnerUnbinder later sets those same fields back to null.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentInputView$$ViewBinder<T extends CommentInputView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView fails when the id is missing from the layout, so the layout must hold every
    // bound view.
    view = finder.findRequiredView(source, R.id.emoji, "field 'emoji'");
    target.emoji = finder.castView(view, R.id.emoji, "field 'emoji'");
    view = finder.findRequiredView(source, R.id.fun_count, "field 'funCount'");
    target.funCount = finder.castView(view, R.id.fun_count, "field 'funCount'");
    view = finder.findRequiredView(source, R.id.edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.edit_text, "field 'editText'");
    view = finder.findRequiredView(source, R.id.send, "field 'send'");
    target.send = finder.castView(view, R.id.send, "field 'send'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends CommentInputView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind finds target already null and throws, so each binding can be cleared only
     * once.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.emoji = null;
      target.funCount = null;
      target.editText = null;
      target.send = null;
    }
  }
}
