/*
 * Binds the video feed item's views into the holder's fields and releases them on unbind. bind
 * creates the Unbinder before any lookup, then resolves nineteen views by resource id within
 * source, casts each to its field's type and assigns it to target. The Unbinder retains that
 * target, and unbind passes it to clearViews, which nulls the same nineteen fields, and then
 * forgets it. Most ids are shared with the picture binder. Here custom_videoplayer fills
 * videoView, and there is no detail field.
 */
package com.quadatra.getfun.module.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class AbstractPublishAdapter$VideoViewHolder$$ViewBinder<T extends AbstractPublishAdapter.VideoViewHolder>
    implements ViewBinder<T> {
  /**
   * Each lookup throws if its id is absent, and each cast throws if the view's type does not match
   * the field. Fields are set in order, so a failure partway leaves the earlier ones assigned and
   * returns no unbinder.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AbstractPublishAdapter$VideoViewHolder$$ViewBinder.VideoViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_describtion, "field 'tvFeedPictureItemDescribtion'");
    target.tvFeedPictureItemDescribtion = finder.castView(view, R.id.tv_feed_picture_item_describtion, "field 'tvFeedPictureItemDescribtion'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_heat, "field 'tvFeedPictureItemHeat'");
    target.tvFeedPictureItemHeat = finder.castView(view, R.id.tv_feed_picture_item_heat, "field 'tvFeedPictureItemHeat'");
    view = finder.findRequiredView(source, R.id.iv_feed_picture_item_praise, "field 'ivFeedPictureItemPraise'");
    target.ivFeedPictureItemPraise = finder.castView(view, R.id.iv_feed_picture_item_praise, "field 'ivFeedPictureItemPraise'");
    view = finder.findRequiredView(source, R.id.iv_feed_picture_item_comment, "field 'ivFeedPictureItemComment'");
    target.ivFeedPictureItemComment = finder.castView(view, R.id.iv_feed_picture_item_comment, "field 'ivFeedPictureItemComment'");
    view = finder.findRequiredView(source, R.id.iv_feed_picture_item_transmit, "field 'ivFeedPictureItemTransmit'");
    target.ivFeedPictureItemTransmit = finder.castView(view, R.id.iv_feed_picture_item_transmit, "field 'ivFeedPictureItemTransmit'");
    view = finder.findRequiredView(source, R.id.list_feed_picture_item_comments, "field 'listFeedPictureItemComments'");
    target.listFeedPictureItemComments = finder.castView(view, R.id.list_feed_picture_item_comments, "field 'listFeedPictureItemComments'");
    // divider is assigned as a plain View, so no cast can fail for it.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    target.tvFeedPictureItemAllComment = finder.castView(view, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    target.tvFeedPictureItemTime = finder.castView(view, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    target.tvFeedPictureItemMoreTitle = finder.castView(view, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    target.tvFeedPictureItemTranmitTitle = finder.castView(view, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    // videoView must be found and must match its declared field type. Otherwise binding stops
    // here, and the share buttons and later fields stay unassigned.
    view = finder.findRequiredView(source, R.id.custom_videoplayer, "field 'videoView'");
    target.videoView = finder.castView(view, R.id.custom_videoplayer, "field 'videoView'");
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
    // scrollView is the final field, and returning the unbinder signals that all nineteen
    // succeeded.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * Overriding this lets a subclass return an unbinder that clears additional fields too.
   */
  protected VideoViewHolderUnbinder<T> createUnbinder(T target) {
    return new VideoViewHolderUnbinder<T>(target);
  }

  /**
   * Keeps the holder reachable from bind until unbind. A null target means the bindings were
   * already cleared.
   */
  protected static class VideoViewHolderUnbinder<T extends AbstractPublishAdapter.VideoViewHolder>
      implements Unbinder {
    private T target;

    protected VideoViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * target is nulled only after clearViews has used it. A second call then throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Clears the same nineteen fields bind sets. Keep this list in step with bind so no bound view
     * outlives unbind.
     */
    protected void clearViews(T target) {
      target.tvFeedPictureItemDescribtion = null;
      target.tvFeedPictureItemHeat = null;
      target.ivFeedPictureItemPraise = null;
      target.ivFeedPictureItemComment = null;
      target.ivFeedPictureItemTransmit = null;
      target.listFeedPictureItemComments = null;
      target.divider = null;
      target.tvFeedPictureItemAllComment = null;
      target.tvFeedPictureItemTime = null;
      target.tvFeedPictureItemMoreTitle = null;
      target.tvFeedPictureItemTranmitTitle = null;
      target.videoView = null;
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
