/*
 * Binds the views of a vote feed item row to the fields of a VoteViewHolder and later releases
 * them. bind looks up each view by its resource id in the given source, casts it to the field's
 * type and stores it on the target, then returns an unbinder that holds the same target. Calling
 * unbind on that object nulls every bound field and drops its own reference, so a second unbind
 * throws. The unbinder is made first through createUnbinder, so a subclass can supply one whose
 * clearFields also clears the subclass's own fields.
 */
package com.quadatra.getfun.module.my;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.FeedVoteView;
import com.quadatra.getfun.view.ListViewInListView;

/**
 * T is bounded to VoteViewHolder so the binder can write straight to that holder's fields, which
 * must therefore be visible from this package.
 */
public class AbstractPublishAdapter$VoteViewHolder$$ViewBinder<T extends AbstractPublishAdapter.VoteViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built before any lookup, but the caller only receives it if every lookup
    // below succeeds.
    VoteViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required: a lookup that finds no view with the id throws, and the string names
    // the field in that error. castView then casts to the field's declared type and fails with the
    // same description on a mismatch.
    view = finder.findRequiredView(source, R.id.fev_feed_vote_item_vote_view, "field 'fevFeedVoteItemVoteView'");
    target.fevFeedVoteItemVoteView = finder.castView(view, R.id.fev_feed_vote_item_vote_view, "field 'fevFeedVoteItemVoteView'");
    view = finder.findRequiredView(source, R.id.tv_feed_vote_item_describtion, "field 'tvFeedVoteItemDescribtion'");
    target.tvFeedVoteItemDescribtion = finder.castView(view, R.id.tv_feed_vote_item_describtion, "field 'tvFeedVoteItemDescribtion'");
    view = finder.findRequiredView(source, R.id.tv_feed_vote_item_heat, "field 'tvFeedVoteItemHeat'");
    target.tvFeedVoteItemHeat = finder.castView(view, R.id.tv_feed_vote_item_heat, "field 'tvFeedVoteItemHeat'");
    view = finder.findRequiredView(source, R.id.iv_feed_vote_item_praise, "field 'ivFeedVoteItemPraise'");
    target.ivFeedVoteItemPraise = finder.castView(view, R.id.iv_feed_vote_item_praise, "field 'ivFeedVoteItemPraise'");
    view = finder.findRequiredView(source, R.id.iv_feed_vote_item_comment, "field 'ivFeedVoteItemComment'");
    target.ivFeedVoteItemComment = finder.castView(view, R.id.iv_feed_vote_item_comment, "field 'ivFeedVoteItemComment'");
    view = finder.findRequiredView(source, R.id.iv_feed_vote_item_transmit, "field 'ivFeedVoteItemTransmit'");
    target.ivFeedVoteItemTransmit = finder.castView(view, R.id.iv_feed_vote_item_transmit, "field 'ivFeedVoteItemTransmit'");
    view = finder.findRequiredView(source, R.id.list_feed_vote_item_comments, "field 'listFeedVoteItemComments'");
    target.listFeedVoteItemComments = finder.castView(view, R.id.list_feed_vote_item_comments, "field 'listFeedVoteItemComments'");
    // The divider field is a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_feed_vote_item_all_comment, "field 'tvFeedVoteItemAllComment'");
    target.tvFeedVoteItemAllComment = finder.castView(view, R.id.tv_feed_vote_item_all_comment, "field 'tvFeedVoteItemAllComment'");
    view = finder.findRequiredView(source, R.id.tv_feed_vote_item_time, "field 'tvFeedVoteItemTime'");
    target.tvFeedVoteItemTime = finder.castView(view, R.id.tv_feed_vote_item_time, "field 'tvFeedVoteItemTime'");
    view = finder.findRequiredView(source, R.id.tv_feed_vote_item_tranmit_title, "field 'tvFeedVoteItemTranmitTitle'");
    target.tvFeedVoteItemTranmitTitle = finder.castView(view, R.id.tv_feed_vote_item_tranmit_title, "field 'tvFeedVoteItemTranmitTitle'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_weixin, "field 'weixinShare'");
    target.weixinShare = finder.castView(view, R.id.iv_feed_share_weixin, "field 'weixinShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'");
    target.weixinCircleShare = finder.castView(view, R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_qq, "field 'qqShare'");
    target.qqShare = finder.castView(view, R.id.iv_feed_share_qq, "field 'qqShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_qz, "field 'qqCircleShare'");
    target.qqCircleShare = finder.castView(view, R.id.iv_feed_share_qz, "field 'qqCircleShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_weibo, "field 'weiboShare'");
    target.weiboShare = finder.castView(view, R.id.iv_feed_share_weibo, "field 'weiboShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_button_more, "field 'moreButton'");
    target.moreButton = finder.castView(view, R.id.iv_feed_button_more, "field 'moreButton'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // All eighteen fields are set by now; the lookups are independent of each other, so their
    // order does not matter.
    return unbinder;
  }

  /**
   * Hook for subclasses; the default returns an unbinder whose clearFields covers the same fields
   * that bind sets.
   */
  protected VoteViewHolderUnbinder<T> createUnbinder(T target) {
    return new VoteViewHolderUnbinder<>(target);
  }

  /**
   * Keeps the bound holder between bind and unbind so its view fields can be released on demand.
   */
  protected static class VoteViewHolderUnbinder<T extends AbstractPublishAdapter.VoteViewHolder> implements Unbinder {
    private T target;

    protected VoteViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference both marks this unbinder as used and stops it from keeping the
      // holder reachable.
      target = null;
    }

    /**
     * Must null the same fields that bind sets; a field added to bind but not here keeps its view
     * after unbind. Subclasses can override this to clear more.
     */
    protected void clearFields(T target) {
      target.fevFeedVoteItemVoteView = null;
      target.tvFeedVoteItemDescribtion = null;
      target.tvFeedVoteItemHeat = null;
      target.ivFeedVoteItemPraise = null;
      target.ivFeedVoteItemComment = null;
      target.ivFeedVoteItemTransmit = null;
      target.listFeedVoteItemComments = null;
      target.divider = null;
      target.tvFeedVoteItemAllComment = null;
      target.tvFeedVoteItemTime = null;
      target.tvFeedVoteItemTranmitTitle = null;
      target.weixinShare = null;
      target.weixinCircleShare = null;
      target.qqShare = null;
      target.qqCircleShare = null;
      target.weiboShare = null;
      target.moreButton = null;
      target.scrollView = null;
    }
  }
}
