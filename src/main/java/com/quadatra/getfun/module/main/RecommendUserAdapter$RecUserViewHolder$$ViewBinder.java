/*
 * Connects the view fields of the recommended-user view holder to the views in its layout, and
 * clears those fields again. bind looks up each id in the source view, casts the view to the
 * field's type and stores it, then returns an unbinder. The unbinder sets the same nine fields
 * back to null and can be used only once.
 */
package com.quadatra.getfun.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.MyImageView;

public class RecommendUserAdapter$RecUserViewHolder$$ViewBinder<T extends com.quadatra.getfun.module.main.RecommendUserAdapter.RecUserViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder captures the target before any field is filled in, so it always clears the same
    // holder that was bound.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is absent from the layout, and castView fails when the
    // found view does not match the field's type; the quoted text names the field in that error.
    target.sdvAvatar = finder.castView(finder.findRequiredView(source, R.id.sdv_avatar, "field 'sdvAvatar'"), R.id.sdv_avatar, "field 'sdvAvatar'");
    target.tvNickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'"), R.id.tv_nickName, "field 'tvNickName'");
    target.tvDescription = finder.castView(finder.findRequiredView(source, R.id.tv_description, "field 'tvDescription'"), R.id.tv_description, "field 'tvDescription'");
    target.tvFollow = finder.castView(finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'"), R.id.tv_follow, "field 'tvFollow'");
    target.darenTag = finder.castView(finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'"), R.id.sdv_daren_tag, "field 'darenTag'");
    target.blurBackground = finder.castView(finder.findRequiredView(source, R.id.blurBackground, "field 'blurBackground'"), R.id.blurBackground, "field 'blurBackground'");
    target.sdvAvatar1 = finder.castView(finder.findRequiredView(source, R.id.sdv_avatar1, "field 'sdvAvatar1'"), R.id.sdv_avatar1, "field 'sdvAvatar1'");
    target.sdvAvatar2 = finder.castView(finder.findRequiredView(source, R.id.sdv_avatar2, "field 'sdvAvatar2'"), R.id.sdv_avatar2, "field 'sdvAvatar2'");
    target.sdvAvatar3 = finder.castView(finder.findRequiredView(source, R.id.sdv_avatar3, "field 'sdvAvatar3'"), R.id.sdv_avatar3, "field 'sdvAvatar3'");
    return unbinder;
  }

  /**
   * Kept protected and overridable so that a subclass can return its own unbinder that clears
   * extra fields.
   */
  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends com.quadatra.getfun.module.main.RecommendUserAdapter.RecUserViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first call, so a second unbind throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulling each field drops the holder's references to its views once they are no longer bound.
     */
    protected void unbind(T target) {
      target.sdvAvatar = null;
      target.tvNickName = null;
      target.tvDescription = null;
      target.tvFollow = null;
      target.darenTag = null;
      target.blurBackground = null;
      target.sdvAvatar1 = null;
      target.sdvAvatar2 = null;
      target.sdvAvatar3 = null;
    }
  }
}
