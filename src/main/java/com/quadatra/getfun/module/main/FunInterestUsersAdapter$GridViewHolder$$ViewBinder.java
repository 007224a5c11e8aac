/*
 * Finds the four views of a grid cell by resource id and assigns them to the fields of a
 * GridViewHolder. It returns an Unbinder that later sets those same fields back to null. bind must
 * run before the holder's fields are read, and unbind can succeed only once per bind.
 */
package com.quadatra.getfun.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class FunInterestUsersAdapter$GridViewHolder$$ViewBinder<T extends FunInterestUsersAdapter.GridViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    Unbinder unbinder = createUnbinder(target);
    View view;
    // This is a required lookup, so the quoted field name is used in the error raised when source
    // has no view with this id.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.iv_selected, "field 'selected'");
    target.selected = finder.castView(view, R.id.iv_selected, "field 'selected'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.tv_recommend_reason, "field 'recommendReason'");
    target.recommendReason = finder.castView(view, R.id.tv_recommend_reason, "field 'recommendReason'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends FunInterestUsersAdapter.GridViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after clearing, so a second unbind call throws here instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * This must null exactly the fields that bind assigned, so stale views are not kept after
     * unbinding.
     */
    protected void clearBindings(T target) {
      target.avatar = null;
      target.selected = null;
      target.name = null;
      target.recommendReason = null;
    }
  }
}
