/*
 * Binds, and later clears, the 19 view fields of a HomeAdapter.VoteViewHolder. These are the vote
 * view, description, heat, praise, comment and transmit views, a comment list, a divider, time and
 * transmit-title text, five share views, a read tag, a more button and a scroll view. bind
 * resolves each id under source, casts it to the field's type and assigns it, then returns an
 * unbinder for the same target. That unbinder nulls the same 19 fields on its single permitted
 * unbind call.
 */
package com.quadatra.getfun.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class HomeAdapter$VoteViewHolder$$ViewBinder<T extends HomeAdapter.VoteViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Creating the unbinder first means it already references the target. If a lookup fails
    // partway, fields set before the failure stay assigned and no unbinder is returned.
    VoteViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // The vote view is resolved first, so a layout without fev_feed_vote_item_vote_view fails here
    // before any other field is set.
    target.fevFeedVoteItemVoteView = finder.castView(finder.findRequiredView(source, R.id.fev_feed_vote_item_vote_view, "field 'fevFeedVoteItemVoteView'"), R.id.fev_feed_vote_item_vote_view, "field 'fevFeedVoteItemVoteView'");
    target.tvFeedVoteItemDescribtion = finder.castView(finder.findRequiredView(source, R.id.tv_feed_vote_item_describtion, "field 'tvFeedVoteItemDescribtion'"), R.id.tv_feed_vote_item_describtion, "field 'tvFeedVoteItemDescribtion'");
    target.tvFeedVoteItemHeat = finder.castView(finder.findRequiredView(source, R.id.tv_feed_vote_item_heat, "field 'tvFeedVoteItemHeat'"), R.id.tv_feed_vote_item_heat, "field 'tvFeedVoteItemHeat'");
    target.ivFeedVoteItemPraise = finder.castView(finder.findRequiredView(source, R.id.iv_feed_vote_item_praise, "field 'ivFeedVoteItemPraise'"), R.id.iv_feed_vote_item_praise, "field 'ivFeedVoteItemPraise'");
    target.ivFeedVoteItemComment = finder.castView(finder.findRequiredView(source, R.id.iv_feed_vote_item_comment, "field 'ivFeedVoteItemComment'"), R.id.iv_feed_vote_item_comment, "field 'ivFeedVoteItemComment'");
    target.ivFeedVoteItemTransmit = finder.castView(finder.findRequiredView(source, R.id.iv_feed_vote_item_transmit, "field 'ivFeedVoteItemTransmit'"), R.id.iv_feed_vote_item_transmit, "field 'ivFeedVoteItemTransmit'");
    target.listFeedVoteItemComments = finder.castView(finder.findRequiredView(source, R.id.list_feed_vote_item_comments, "field 'listFeedVoteItemComments'"), R.id.list_feed_vote_item_comments, "field 'listFeedVoteItemComments'");
    // divider skips castView, so it accepts whatever View carries view_divider.
    target.divider = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.tvFeedVoteItemAllComment = finder.castView(finder.findRequiredView(source, R.id.tv_feed_vote_item_all_comment, "field 'tvFeedVoteItemAllComment'"), R.id.tv_feed_vote_item_all_comment, "field 'tvFeedVoteItemAllComment'");
    target.tvFeedVoteItemTime = finder.castView(finder.findRequiredView(source, R.id.tv_feed_vote_item_time, "field 'tvFeedVoteItemTime'"), R.id.tv_feed_vote_item_time, "field 'tvFeedVoteItemTime'");
    target.tvFeedVoteItemTranmitTitle = finder.castView(finder.findRequiredView(source, R.id.tv_feed_vote_item_tranmit_title, "field 'tvFeedVoteItemTranmitTitle'"), R.id.tv_feed_vote_item_tranmit_title, "field 'tvFeedVoteItemTranmitTitle'");
    // These share, tag, button and scroll ids match those in the video binder. That is harmless
    // because findRequiredView searches only under this holder's source.
    target.weixinShare = finder.castView(finder.findRequiredView(source, R.id.iv_feed_share_weixin, "field 'weixinShare'"), R.id.iv_feed_share_weixin, "field 'weixinShare'");
    target.weixinCircleShare = finder.castView(finder.findRequiredView(source, R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'"), R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'");
    target.qqShare = finder.castView(finder.findRequiredView(source, R.id.iv_feed_share_qq, "field 'qqShare'"), R.id.iv_feed_share_qq, "field 'qqShare'");
    target.qqCircleShare = finder.castView(finder.findRequiredView(source, R.id.iv_feed_share_qz, "field 'qqCircleShare'"), R.id.iv_feed_share_qz, "field 'qqCircleShare'");
    target.weiboShare = finder.castView(finder.findRequiredView(source, R.id.iv_feed_share_weibo, "field 'weiboShare'"), R.id.iv_feed_share_weibo, "field 'weiboShare'");
    target.readTag = finder.castView(finder.findRequiredView(source, R.id.tv_read_tag, "field 'readTag'"), R.id.tv_read_tag, "field 'readTag'");
    target.moreButton = finder.castView(finder.findRequiredView(source, R.id.iv_feed_button_more, "field 'moreButton'"), R.id.iv_feed_button_more, "field 'moreButton'");
    target.scrollView = finder.castView(finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * A subclass of this binder may override this to hand back its own unbinder subclass.
   */
  protected VoteViewHolderUnbinder<T> createUnbinder(T target) {
    return new VoteViewHolderUnbinder<T>(target);
  }

  protected static class VoteViewHolderUnbinder<T extends HomeAdapter.VoteViewHolder> implements Unbinder {
    /**
     * A non-null target means the fields are still bound, and unbind sets it to null.
     */
    private T target;

    protected VoteViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A repeated unbind throws IllegalStateException instead of clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      // Clearing the reference keeps this unbinder from holding the holder and its views after
      // unbind.
      target = null;
    }

    /**
     * This mirrors bind field for field. Any field added to or removed from bind needs the same
     * change here.
     */
    protected void unbindFields(T target) {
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
      target.readTag = null;
      target.moreButton = null;
      target.scrollView = null;
    }
  }
}
