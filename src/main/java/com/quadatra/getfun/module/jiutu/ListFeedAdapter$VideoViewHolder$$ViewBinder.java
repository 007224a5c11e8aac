/*
 * Connects a ListFeedAdapter.VideoViewHolder to its item layout with Butterknife, using the same
 * ids as the picture holder for text rows, action icons, share icons and the scroll view. bind
 * resolves nineteen required views from the source, casts each to its field type and stores it.
 * The custom_videoplayer view fills videoView where the picture holder has imageLayout and
 * tvFeedPictureDetail. The returned VideoViewHolderUnbinder keeps the holder and, on its one
 * allowed unbind, nulls the same nineteen fields.
 */
package com.quadatra.getfun.module.jiutu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ListFeedAdapter$VideoViewHolder$$ViewBinder<T extends com.quadatra.getfun.module.jiutu.ListFeedAdapter.VideoViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Made before any lookup. A missing or mistyped view throws from bind, so this unbinder is
    // lost and the fields already set remain.
    ListFeedAdapter$VideoViewHolder$$ViewBinder.VideoViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string only appears in the exception Butterknife throws when the id is
    // missing from source or the view cannot be cast to the field's type.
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
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    // Stored as a plain View, so no cast is needed.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    target.tvFeedPictureItemAllComment = finder.castView(view, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    target.tvFeedPictureItemTime = finder.castView(view, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    target.tvFeedPictureItemMoreTitle = finder.castView(view, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    // Unlike the picture holder, there is no tv_feed_picture_item_detail lookup here, so a video
    // layout can lack that id without bind failing.
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    target.tvFeedPictureItemTranmitTitle = finder.castView(view, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    view = finder.findRequiredView(source, R.id.custom_videoplayer, "field 'videoView'");
    // castView checks that the view at custom_videoplayer matches the declared type of videoView;
    // a different player class in the layout makes bind throw.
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
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * A subclass may override this to return a VideoViewHolderUnbinder subtype whose unbindViews
   * clears more fields.
   */
  protected ListFeedAdapter$VideoViewHolder$$ViewBinder.VideoViewHolderUnbinder<T> createUnbinder(T target) {
    return new ListFeedAdapter$VideoViewHolder$$ViewBinder.VideoViewHolderUnbinder<T>(target);
  }

  protected static class VideoViewHolderUnbinder<T extends com.quadatra.getfun.module.jiutu.ListFeedAdapter.VideoViewHolder> implements Unbinder {
    /**
     * Non-null from construction until the first unbind, and used as the flag that rejects a
     * second one.
     */
    private T target;

    protected VideoViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Throws on a repeated unbind, since target was nulled at the end of the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Cleared only after unbindViews succeeds, so an exception there leaves the unbinder usable
      // for another attempt.
      target = null;
    }

    /**
     * Has to stay in step with bind: each of the nineteen fields set there is nulled here, and
     * nothing else.
     */
    protected void unbindViews(T target) {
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
