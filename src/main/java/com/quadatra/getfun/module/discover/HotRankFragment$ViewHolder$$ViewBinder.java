/*
 * Binds the avatar, title-tag image and name views of one author row onto a
 * HotRankFragment.ViewHolder. It returns an unbinder that nulls those three fields; no click
 * handlers are attached here.
 */
package com.quadatra.getfun.module.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class HotRankFragment$ViewHolder$$ViewBinder<T extends HotRankFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each required view must exist in the row layout, otherwise binding fails with an error
    // naming the field.
    HotRankFragment$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
    target.darenTag = finder.castView(finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'"), R.id.sdv_daren_tag, "field 'darenTag'");
    target.name = finder.castView(finder.findRequiredView(source, R.id.tv_name, "field 'name'"), R.id.tv_name, "field 'name'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends HotRankFragment.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is set to null after the first release.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.avatar = null;
      target.darenTag = null;
      target.name = null;
    }
  }
}
