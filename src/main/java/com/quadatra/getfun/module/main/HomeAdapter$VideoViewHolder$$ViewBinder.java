/*
 * Binds, and later clears, the 20 view fields of a HomeAdapter.VideoViewHolder. These are feed
 * text and action views, a comment list, a divider, the custom_videoplayer view, five share views,
 * a read tag, a more button and a scroll view. bind resolves each id under source through the
 * Finder, casts it to the field's type, assigns it and then returns an unbinder holding the same
 * target. unbind nulls those 20 fields once and rejects a second call. bind must run before any of
 * these fields is read.
 */
package com.quadatra.getfun.module.main;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class HomeAdapter$VideoViewHolder$$ViewBinder<T extends HomeAdapter.VideoViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup. If a later lookup throws, the earlier fields
    // remain assigned and this unbinder is never returned.
    VideoViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // A missing id or a wrong view type throws from this line. The exception names the field
    // through the quoted string.
    target.tvFeedPictureItemDescribtion = finder.castView(finder.findRequiredView(source, R.id.tv_feed_picture_item_describtion, "field 'tvFeedPictureItemDescribtion'"), R.id.tv_feed_picture_item_describtion, "field 'tvFeedPictureItemDescribtion'");
    target.tvFeedPictureItemHeat = finder.castView(finder.findRequiredView(source, R.id.tv_feed_picture_item_heat, "field 'tvFeedPictureItemHeat'"), R.id.tv_feed_picture_item_heat, "field 'tvFeedPictureItemHeat'");
    target.ivFeedPictureItemPraise = finder.castView(finder.findRequiredView(source, R.id.iv_feed_picture_item_praise, "field 'ivFeedPictureItemPraise'"), R.id.iv_feed_picture_item_praise, "field 'ivFeedPictureItemPraise'");
    target.ivFeedPictureItemComment = finder.castView(finder.findRequiredView(source, R.id.iv_feed_picture_item_comment, "field 'ivFeedPictureItemComment'"), R.id.iv_feed_picture_item_comment, "field 'ivFeedPictureItemComment'");
    target.ivFeedPictureItemTransmit = finder.castView(finder.findRequiredView(source, R.id.iv_feed_picture_item_transmit, "field 'ivFeedPictureItemTransmit'"), R.id.iv_feed_picture_item_transmit, "field 'ivFeedPictureItemTransmit'");
    target.listFeedPictureItemComments = finder.castView(finder.findRequiredView(source, R.id.list_feed_picture_item_comments, "field 'listFeedPictureItemComments'"), R.id.list_feed_picture_item_comments, "field 'listFeedPictureItemComments'");
    // This field is assigned without castView, so its declared type takes the plain View that
    // findRequiredView returns, and no type check happens here.
    target.divider = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.tvFeedPictureItemAllComment = finder.castView(finder.findRequiredView(source, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'"), R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    target.tvFeedPictureItemTime = finder.castView(finder.findRequiredView(source, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'"), R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    // The more-title view is bound only for this holder. The vote holder's binder has no
    // counterpart, so its layout may lack tv_feed_picture_item_more_title.
    target.tvFeedPictureItemMoreTitle = finder.castView(finder.findRequiredView(source, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'"), R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    target.tvFeedPictureItemTranmitTitle = finder.castView(finder.findRequiredView(source, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'"), R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    target.videoView = finder.castView(finder.findRequiredView(source, R.id.custom_videoplayer, "field 'videoView'"), R.id.custom_videoplayer, "field 'videoView'");
    // The share ids, view_divider, tv_read_tag, iv_feed_button_more and scrollView are also used
    // by the vote binder. Each lookup is scoped to this holder's source, so a shared id resolves
    // to the view inside this item only.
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
   * This protected hook lets a binder subclass return an unbinder subclass that clears more
   * fields.
   */
  protected VideoViewHolderUnbinder<T> createUnbinder(T target) {
    return new VideoViewHolderUnbinder<T>(target);
  }

  protected static class VideoViewHolderUnbinder<T extends HomeAdapter.VideoViewHolder> implements Unbinder {
    /**
     * The target stays non-null from construction until unbind, and is then cleared for good.
     */
    private T target;

    protected VideoViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws rather than silently doing nothing. Callers must therefore
      // keep one unbinder per bind and call it once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Each of the 20 fields set in bind is nulled here, so the holder stops referencing its views.
     * This list and bind must change together.
     */
    protected void unbindFields(T target) {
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
      target.readTag = null;
      target.moreButton = null;
      target.scrollView = null;
    }
  }
}
