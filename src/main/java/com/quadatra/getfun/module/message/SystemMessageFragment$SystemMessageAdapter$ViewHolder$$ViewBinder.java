/*
 * Fills a list-row holder's avatar, title, description and time fields from the given row view.
 * Each lookup is required, so a missing id fails at bind time. The returned unbinder nulls those
 * four fields once, and a second unbind throws because the target reference is cleared after the
 * first.
 */
package com.quadatra.getfun.module.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class SystemMessageFragment$SystemMessageAdapter$ViewHolder$$ViewBinder<T extends SystemMessageFragment.SystemMessageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so it holds the target, even though it has no listener to
    // track, unlike the fragment binder.
    HolderUnbinder<T> unbinder = createUnbinder(target);
    target.avatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar'"), R.id.sdv_avatar, "field 'avatar'");
    target.nickName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'"), R.id.tv_nickname, "field 'nickName'");
    target.description = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_description, "field 'description'"), R.id.tv_description, "field 'description'");
    target.time = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_time, "field 'time'"), R.id.tv_time, "field 'time'");
    return unbinder;
  }

  protected HolderUnbinder<T> createUnbinder(T target) {
    return new HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends SystemMessageFragment.SystemMessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Only fields are reset here; the holder has no click bindings, so there is nothing to detach.
     */
    protected void unbindViews(T target) {
      target.avatar = null;
      target.nickName = null;
      target.description = null;
      target.time = null;
    }
  }
}
