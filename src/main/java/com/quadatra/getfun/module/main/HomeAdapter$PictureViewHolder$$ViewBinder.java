/*
 * Connects twenty-one view fields of a picture feed row holder to views in its layout and returns
 * an unbinder that resets them. The fields cover the item's description, heat, praise, comment and
 * transmit icons, a comment list, a divider, titles, time, detail, an image layout, five share
 * targets, a read tag, a more button and a scroll view. bind does one required lookup plus cast
 * per field, in a fixed order, and clearFields nulls the same set. A field added to the holder
 * needs a line in both places, or it stays unset or keeps its view after unbind.
 */
package com.quadatra.getfun.module.main;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.ListViewInListView;

public class HomeAdapter$PictureViewHolder$$ViewBinder<T extends HomeAdapter.PictureViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup but is returned only if all twenty-one lookups
    // succeed.
    PictureViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups run top to bottom. The first missing id or wrong view type stops bind with an error
    // quoting the field description, leaving earlier fields set and later ones untouched.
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
    // The comment list is a required view, so every layout bound by this holder must contain it.
    view = finder.findRequiredView(source, R.id.list_feed_picture_item_comments, "field 'listFeedPictureItemComments'");
    target.listFeedPictureItemComments = finder.castView(view, R.id.list_feed_picture_item_comments, "field 'listFeedPictureItemComments'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
    // divider is stored as the plain found View with no castView step, so any view type passes.
    target.divider = view;
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    target.tvFeedPictureItemAllComment = finder.castView(view, R.id.tv_feed_picture_item_all_comment, "field 'tvFeedPictureItemAllComment'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    target.tvFeedPictureItemTime = finder.castView(view, R.id.tv_feed_picture_item_time, "field 'tvFeedPictureItemTime'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    target.tvFeedPictureItemMoreTitle = finder.castView(view, R.id.tv_feed_picture_item_more_title, "field 'tvFeedPictureItemMoreTitle'");
    // The id here ends in item_detail while the field is tvFeedPictureDetail, and errors quote the
    // field name, not the id.
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_detail, "field 'tvFeedPictureDetail'");
    target.tvFeedPictureDetail = finder.castView(view, R.id.tv_feed_picture_item_detail, "field 'tvFeedPictureDetail'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    target.tvFeedPictureItemTranmitTitle = finder.castView(view, R.id.tv_feed_picture_item_tranmit_title, "field 'tvFeedPictureItemTranmitTitle'");
    view = finder.findRequiredView(source, R.id.rl_image, "field 'imageLayout'");
    target.imageLayout = finder.castView(view, R.id.rl_image, "field 'imageLayout'");
    // Each of the five share views bound from here on is required, and a layout lacking any one of
    // them fails binding.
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
    view = finder.findRequiredView(source, R.id.tv_read_tag, "field 'readTag'");
    target.readTag = finder.castView(view, R.id.tv_read_tag, "field 'readTag'");
    view = finder.findRequiredView(source, R.id.iv_feed_button_more, "field 'moreButton'");
    target.moreButton = finder.castView(view, R.id.iv_feed_button_more, "field 'moreButton'");
    view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  protected PictureViewHolderUnbinder<T> createUnbinder(T target) {
    return new PictureViewHolderUnbinder<>(target);
  }

  /**
   * Holds the bound holder until unbind; being a static nested class, it keeps no reference to the
   * binder that made it.
   */
  protected static class PictureViewHolderUnbinder<T extends HomeAdapter.PictureViewHolder> implements Unbinder {
    private T target;

    protected PictureViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is null only after an earlier unbind, so calling unbind twice throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Clears the fields in the same order bind assigned them, one line per bound field. A field
     * bound above but missing here would keep its view reference after unbind.
     */
    protected void clearFields(T target) {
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
      target.readTag = null;
      target.moreButton = null;
      target.scrollView = null;
    }
  }
}
