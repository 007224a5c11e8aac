/*
 * Fills one search-user row holder: bind looks up the avatar, tag icon, nickname, follower-count
 * and follow-button views by id in the source and assigns them to the holder's fields. The finder
 * fails the bind if any of them is missing. The returned unbinder sets all five fields back to
 * null once and rejects a second call.
 */
package com.quadatra.getfun.module.discover.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class RelatedUserFragment$SearchUserAdapter$ViewHolder$$ViewBinder<T extends RelatedUserFragment.SearchUserAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target when the fields
    // are assigned below.
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.sdv_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.tv_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_follow_count, "field 'followCount'");
    target.followCount = finder.castView(view, R.id.tv_follow_count, "field 'followCount'");
    view = finder.findRequiredView(source, R.id.tv_fun, "field 'fun'");
    target.fun = finder.castView(view, R.id.tv_fun, "field 'fun'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends RelatedUserFragment.SearchUserAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is dropped after the first unbind, a repeat call throws
      // IllegalStateException instead of clearing the fields a second time.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * The order of clearing does not matter. Each field is simply set to null so the holder stops
     * referring to the row's views.
     */
    protected void unbindViews(T target) {
      target.avatar = null;
      target.nickName = null;
      target.followCount = null;
      target.fun = null;
      target.darenTag = null;
    }
  }
}
