/*
 * Wires a ListFeedAdapter.HeaderViewHolder to the views of its layout through Butterknife. bind
 * looks up seven required views by resource id inside the given source, casts each to its field's
 * type and stores it on the holder, then returns an unbinder built by createUnbinder. The
 * HeaderViewHolderUnbinder keeps the holder until unbind clears those same seven fields, and it
 * may run only once.
 */
package com.quadatra.getfun.module.jiutu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ListFeedAdapter$HeaderViewHolder$$ViewBinder<T extends com.quadatra.getfun.module.jiutu.ListFeedAdapter.HeaderViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made before any lookup. If a required view is missing or has the wrong type,
    // the call throws, this unbinder is never returned, and the holder stays partly filled.
    ListFeedAdapter$HeaderViewHolder$$ViewBinder.HeaderViewHolderUnbinder<T> unbinder = createUnbinder(target);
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
    // No cast is needed here, since the view is stored as a plain View.
    target.contentView = view;
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  protected ListFeedAdapter$HeaderViewHolder$$ViewBinder.HeaderViewHolderUnbinder<T> createUnbinder(T target) {
    return new ListFeedAdapter$HeaderViewHolder$$ViewBinder.HeaderViewHolderUnbinder<T>(target);
  }

  protected static class HeaderViewHolderUnbinder<T extends com.quadatra.getfun.module.jiutu.ListFeedAdapter.HeaderViewHolder> implements Unbinder {
    private T target;

    protected HeaderViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind on the same unbinder throws, because target is nulled at the end of the
      // first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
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
