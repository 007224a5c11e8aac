/*
 * Connects a ListFeedAdapter.PictureViewHolder to its item layout with Butterknife. bind resolves
 * twenty views by resource id from the source: text rows, action icons, share icons, the image
 * layout and the scroll view. It casts each one to the type of the field it fills and returns a
 * PictureViewHolderUnbinder produced by createUnbinder. That unbinder holds the holder and, on its
 * single permitted unbind, nulls the same twenty fields so the holder stops referencing the views.
 */
package com.quadatra.getfun.module.jiutu;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ListFeedAdapter$PictureViewHolder$$ViewBinder<T extends com.quadatra.getfun.module.jiutu.ListFeedAdapter.PictureViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Built before the lookups. If any lookup throws, it is dropped and the fields set so far stay
    // on the holder.
    ListFeedAdapter$PictureViewHolder$$ViewBinder.PictureViewHolderUnbinder<T> unbinder = createUnbinder(target);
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
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    // divider takes the found View directly with no cast, unlike the typed fields around it.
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
    view = finder.findRequiredView(source, R.id.rl_image, "field 'imageLayout'");
    // imageLayout is bound only in this holder; the video holder binds a player in its place.
    target.imageLayout = finder.castView(view, R.id.rl_image, "field 'imageLayout'");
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
    // This is the last lookup. Each step reuses the local view, so the order only decides which
    // missing id is reported first.
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own PictureViewHolderUnbinder subtype, for instance one
   * whose unbindViews clears extra fields.
   */
  protected ListFeedAdapter$PictureViewHolder$$ViewBinder.PictureViewHolderUnbinder<T> createUnbinder(T target) {
    return new ListFeedAdapter$PictureViewHolder$$ViewBinder.PictureViewHolderUnbinder<T>(target);
  }

  /**
   * Holds the bound holder between bind and unbind; target also serves as the already-unbound
   * flag.
   */
  protected static class PictureViewHolderUnbinder<T extends com.quadatra.getfun.module.jiutu.ListFeedAdapter.PictureViewHolder> implements Unbinder {
    private T target;

    protected PictureViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after the first unbind, any repeat call throws
      // IllegalStateException instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      // Dropping the reference also lets the holder be collected even if this unbinder is kept.
      target = null;
    }

    /**
     * Must list exactly the fields bind sets. A field that is bound but left out here would keep
     * its view reachable from the holder after unbind.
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
