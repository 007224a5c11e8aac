/*
 * Binds the modify-avatar text, the zoomable image view and the background image of
 * AvatarPreviewActivity by resource id, and returns an unbinder that nulls those three fields
 * once.
 */
package com.quadatra.getfun.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.photodraweeview.PhotoDraweeView;

public class AvatarPreviewActivity$$ViewBinder<T extends AvatarPreviewActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before the lookups; each lookup throws if its id is absent or the view
    // has the wrong type for the field.
    ActivityUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_modify_avatar, "field 'setAvatar'");
    target.setAvatar = finder.castView(view, R.id.tv_modify_avatar, "field 'setAvatar'");
    view = finder.findRequiredView(source, R.id.imageView, "field 'photoDraweeView'");
    target.photoDraweeView = finder.castView(view, R.id.imageView, "field 'photoDraweeView'");
    view = finder.findRequiredView(source, R.id.iv_background, "field 'background'");
    target.background = finder.castView(view, R.id.iv_background, "field 'background'");
    return unbinder;
  }

  /**
   * Subclasses may return an unbinder that also clears their own extra fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends AvatarPreviewActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind may run only once; a second call throws because target was set to null after the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears exactly the three fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.setAvatar = null;
      target.photoDraweeView = null;
      target.background = null;
    }
  }
}
