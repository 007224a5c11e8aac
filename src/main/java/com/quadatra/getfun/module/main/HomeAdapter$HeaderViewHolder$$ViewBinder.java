/*
 * Fills seven view fields of a header row holder from its layout and returns an unbinder that
 * nulls them again. bind builds the unbinder, then runs one find-then-cast pair per field in a
 * fixed order. unbind clears the same seven fields and drops its holder reference, so a second
 * unbind call throws.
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

public class HomeAdapter$HeaderViewHolder$$ViewBinder<T extends HomeAdapter.HeaderViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup, so if a later lookup throws it is never returned and
    // the fields set so far stay assigned.
    HeaderViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'");
    target.gavAvatar = finder.castView(view, R.id.gav_avatar, "field 'gavAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_tranmit, "field 'tvTranmit'");
    target.tvTranmit = finder.castView(view, R.id.tv_tranmit, "field 'tvTranmit'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.rl_ContentView, "field 'contentView'");
    // contentView takes the found View directly with no castView step, so no type check is made
    // for it.
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  protected HeaderViewHolderUnbinder<T> createUnbinder(T target) {
    return new HeaderViewHolderUnbinder<>(target);
  }

  protected static class HeaderViewHolderUnbinder<T extends HomeAdapter.HeaderViewHolder> implements Unbinder {
    private T target;

    protected HeaderViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is null only after a previous unbind, so this turns a double unbind into an error
      // instead of a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Overriding this together with createUnbinder lets a subclass clear further fields.
     */
    protected void clearFields(T target) {
      target.gavAvatar = null;
      target.tvNickname = null;
      target.tvTranmit = null;
      target.ivMore = null;
      target.tvFollow = null;
      target.contentView = null;
      target.darenTag = null;
    }
  }
}
