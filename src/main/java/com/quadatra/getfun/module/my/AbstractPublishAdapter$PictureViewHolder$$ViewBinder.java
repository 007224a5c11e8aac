/*
 * Binds the picture feed item's views into the holder's fields and later releases them. bind first
 * creates the Unbinder, then looks up each of twenty views by resource id within source, casts
 * each to the type of its field and assigns it to target. The Unbinder keeps the same target until
 * unbind, which hands it to clearViews to null those twenty fields and then drops it. The field
 * set matches the video binder's, except that this one has tvFeedPictureDetail and imageLayout
 * where that one has videoView.
 */
package com.quadatra.getfun.module.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class AbstractPublishAdapter$PictureViewHolder$$ViewBinder<T extends AbstractPublishAdapter.PictureViewHolder>
    implements ViewBinder<T> {
  /**
   * Lookups run one at a time in field order, and any failure propagates out. If the third id is
   * missing, for example, the first two fields stay assigned, the rest keep their old values, and
   * no unbinder reaches the caller.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    AbstractPublishAdapter$PictureViewHolder$$ViewBinder.PictureViewHolderUnbinder<T> unbinder = createUnbinder(target);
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
    // divider is kept as a plain View with no cast, so its layout element may be of any view type.
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    target.tvFeedPictureItemAllComment = finder.castView(view, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    target.tvFeedPictureItemTime = finder.castView(view, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    target.tvFeedPictureItemMoreTitle = finder.castView(view, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_detail, "field 'tvFeedPictureDetail'");
    target.tvFeedPictureDetail = finder.castView(view, R.id.tv_feed_picture_item_detail, "field 'tvFeedPictureDetail'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    target.tvFeedPictureItemTranmitTitle = finder.castView(view, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    // castView converts to whatever type imageLayout is declared with, so a layout whose rl_image
    // element has another type fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.rl_image, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.rl_image, "field 'imageLayout'");
    // The next five lookups fill the share buttons. Every one of them must exist in the layout,
    // because findRequiredView is used for each.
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
    // This is the last lookup. Only after it succeeds does the caller receive the unbinder.
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * A subclass can override this hook to supply an unbinder whose clearViews also nulls fields it
   * adds.
   */
  protected PictureViewHolderUnbinder<T> createUnbinder(T target) {
    return new PictureViewHolderUnbinder<T>(target);
  }

  /**
   * Holds the bound holder from bind until unbind. target is the only state, and null means the
   * bindings are already cleared.
   */
  protected static class PictureViewHolderUnbinder<T extends AbstractPublishAdapter.PictureViewHolder>
      implements Unbinder {
    private T target;

    protected PictureViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * clearViews runs before target is nulled, because it needs the reference. Nulling target
     * afterward makes a repeated unbind throw instead of silently clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Nulls exactly the twenty fields bind assigns. A field added to bind must also be added here,
     * or the holder keeps that view reachable after unbind.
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
      target.tvFeedPictureDetail = null;
      target.tvFeedPictureItemTranmitTitle = null;
      target.imageLayout = null;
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
