/*
 * Binds the image and delete fields of one picture-grid cell holder to views found in that cell,
 * and returns an Unbinder that nulls both fields again. As with the main input view's binder, a
 * missing id fails the bind. The unbinder can run only once.
 */
package com.quadatra.getfun.view.commentinput;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentInputView$SendPictureGridAdapter$ViewHolder$$ViewBinder<T extends CommentInputView.SendPictureGridAdapter.ViewHolder>
    implements ViewBinder<T> {

  @Override 
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends CommentInputView.SendPictureGridAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call, because the first call clears target after nulling the fields.
     */
    @Override public final void unbind() {
      if (target == null) {
        throw new IllegalStateException("Bindings already cleared.");
      }
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.image = null;
      target.delete = null;
    }
  }
}
