/*
 * Binds the annotated view fields of a VoteDetailView to the child views with matching ids found
 * in source, and returns an Unbinder that later clears those same fields. bind looks up each view
 * through the Finder, casts it to the field's type and assigns it straight onto the target.
 * createUnbinder is the single point where the Unbinder is made, so a subclass can supply its own.
 * Each returned Unbinder can be used once: a second unbind call throws instead of clearing
 * anything.
 */
package com.quadatra.getfun.view.detail;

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
import com.quadatra.getfun.view.GreyAvatarView;

/**
 * The type parameter lets the same binder serve VoteDetailView and any subclass of it, since every
 * field it writes is declared on VoteDetailView.
 */
public class VoteDetailView$$ViewBinder<T extends VoteDetailView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that it already holds the target when bind
    // returns.
    VoteDetailUnbinder<T> unbinder = createUnbinder(target);
    // One local is reused for every lookup; it only carries the found view from findRequiredView
    // to castView.
    View view;
    // Each id is looked up as required and the quoted description names the field, so a layout
    // without this id or with a view of another type fails with a message naming the field that
    // could not be bound.
    view = finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'");
    target.gavAvatar = (GreyAvatarView) finder.castView(view, R.id.gav_avatar, "field 'gavAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = (TextView) finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_tranmit, "field 'tvTranmit'");
    target.tvTranmit = (TextView) finder.castView(view, R.id.tv_tranmit, "field 'tvTranmit'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = (TextView) finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = (ImageView) finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.fev_feed_vote_item_vote_view, "field 'fevFeedVoteItemVoteView'");
    target.fevFeedVoteItemVoteView = (FeedVoteView) finder.castView(view, R.id.fev_feed_vote_item_vote_view, "field 'fevFeedVoteItemVoteView'");
    view = finder.findRequiredView(source, R.id.tv_feed_vote_item_describtion, "field 'tvFeedVoteItemDescribtion'");
    target.tvFeedVoteItemDescribtion = (AtUserTextView) finder.castView(view, R.id.tv_feed_vote_item_describtion, "field 'tvFeedVoteItemDescribtion'");
    view = finder.findRequiredView(source, R.id.tv_feed_vote_item_heat, "field 'tvFeedVoteItemHeat'");
    target.tvFeedVoteItemHeat = (TextView) finder.castView(view, R.id.tv_feed_vote_item_heat, "field 'tvFeedVoteItemHeat'");
    view = finder.findRequiredView(source, R.id.iv_feed_vote_item_praise, "field 'ivFeedVoteItemPraise'");
    target.ivFeedVoteItemPraise = (ImageView) finder.castView(view, R.id.iv_feed_vote_item_praise, "field 'ivFeedVoteItemPraise'");
    view = finder.findRequiredView(source, R.id.iv_feed_vote_item_comment, "field 'ivFeedVoteItemComment'");
    target.ivFeedVoteItemComment = (ImageView) finder.castView(view, R.id.iv_feed_vote_item_comment, "field 'ivFeedVoteItemComment'");
    view = finder.findRequiredView(source, R.id.iv_feed_vote_item_transmit, "field 'ivFeedVoteItemTransmit'");
    target.ivFeedVoteItemTransmit = (ImageView) finder.castView(view, R.id.iv_feed_vote_item_transmit, "field 'ivFeedVoteItemTransmit'");
    view = finder.findRequiredView(source, R.id.tv_feed_vote_tranmit_title, "field 'tvFeedVoteTranmitTitle'");
    target.tvFeedVoteTranmitTitle = (TextView) finder.castView(view, R.id.tv_feed_vote_tranmit_title, "field 'tvFeedVoteTranmitTitle'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_weixin, "field 'weixinShare'");
    target.weixinShare = (ImageView) finder.castView(view, R.id.iv_feed_share_weixin, "field 'weixinShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'");
    target.weixinCircleShare = (ImageView) finder.castView(view, R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_qq, "field 'qqShare'");
    target.qqShare = (ImageView) finder.castView(view, R.id.iv_feed_share_qq, "field 'qqShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_qz, "field 'qqCircleShare'");
    target.qqCircleShare = (ImageView) finder.castView(view, R.id.iv_feed_share_qz, "field 'qqCircleShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_share_weibo, "field 'weiboShare'");
    target.weiboShare = (ImageView) finder.castView(view, R.id.iv_feed_share_weibo, "field 'weiboShare'");
    view = finder.findRequiredView(source, R.id.iv_feed_button_more, "field 'moreButton'");
    target.moreButton = (ImageView) finder.castView(view, R.id.iv_feed_button_more, "field 'moreButton'");
    // The scroll container is bound last, and VoteDetailView uses it to reset and move the
    // share-button row.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = (HorizontalScrollView) finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The fields stay assigned until the returned unbinder's unbind is called.
    return unbinder;
  }

  /**
   * Overriding this lets a subclass return its own VoteDetailUnbinder, for example one whose
   * unbindViews also clears extra fields.
   */
  protected VoteDetailUnbinder<T> createUnbinder(T target) {
    return new VoteDetailUnbinder<>(target);
  }

  /**
   * Holds the bound view until unbind and then drops it, so that unbind works only once.
   */
  protected static class VoteDetailUnbinder<T extends VoteDetailView> implements Unbinder {
          /**
           * A null value means the bindings have already been cleared.
           */
          private T target;

    protected VoteDetailUnbinder(T target) {
                this.target = target;
            }

    @Override
    public final void unbind() {
                // A repeated unbind is rejected here before any field is touched.
                if (target == null) throw new IllegalStateException("Bindings already cleared.");
                unbindViews(target);

                // Dropping the reference releases the view and makes any later unbind call fail at
                // the check above.
                target = null;
            }

    /**
     * Clears the same 19 fields that bind assigns, so a field added to bind must also be added
     * here or it keeps its view after unbind.
     */
    protected void unbindViews(T target) {
      target.gavAvatar = null;
      target.tvNickname = null;
      target.tvTranmit = null;
      target.tvFollow = null;
      target.ivMore = null;
      target.fevFeedVoteItemVoteView = null;
      target.tvFeedVoteItemDescribtion = null;
      target.tvFeedVoteItemHeat = null;
      target.ivFeedVoteItemPraise = null;
      target.ivFeedVoteItemComment = null;
      target.ivFeedVoteItemTransmit = null;
      target.tvFeedVoteTranmitTitle = null;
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
