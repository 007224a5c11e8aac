/*
 * Connects a PictureDetailView's widget fields to the views in its inflated layout and later
 * releases them. bind looks up each id through the Butter Knife Finder, casts the result to the
 * field's declared type and stores it on the target, then returns a ViewUnbinder holding that
 * target. Calling unbind on that object sets the same fields back to null and drops its own
 * reference, so it works once per bind.
 */
package com.quadatra.getfun.view.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

/**
 * Generic over the target type so a subclass of PictureDetailView can reuse these bindings; the
 * bound fields have no access modifier on the target, which is why this class sits in the same
 * package.
 */
public class PictureDetailView$$ViewBinder<T extends com.quadatra.getfun.view.detail.PictureDetailView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup but returned only after every field below is
    // assigned; if a lookup throws, the caller receives no unbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // Each line repeats two steps: findRequiredView fails if the id is absent from source, and
    // castView fails if the view is not assignable to the field's type; the quoted field name is
    // the text those failures report.
    target.gavAvatar = finder.castView((View) finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'"), R.id.gav_avatar, "field 'gavAvatar'");
    target.tvNickname = finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'"), R.id.tv_nickname, "field 'tvNickname'");
    target.tvTranmit = finder.castView((View) finder.findRequiredView(source, R.id.tv_tranmit, "field 'tvTranmit'"), R.id.tv_tranmit, "field 'tvTranmit'");
    target.tvFollow = finder.castView((View) finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'"), R.id.tv_follow, "field 'tvFollow'");
    target.ivMore = finder.castView((View) finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'"), R.id.iv_more, "field 'ivMore'");
    target.tvFeedPictureDetailDescribtion = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_picture_detail_describtion, "field 'tvFeedPictureDetailDescribtion'"), R.id.tv_feed_picture_detail_describtion, "field 'tvFeedPictureDetailDescribtion'");
    target.tvFeedPictureDetailMoreTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_picture_detail_more_title, "field 'tvFeedPictureDetailMoreTitle'"), R.id.tv_feed_picture_detail_more_title, "field 'tvFeedPictureDetailMoreTitle'");
    target.tvFeedPictureDetailHeat = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_picture_detail_heat, "field 'tvFeedPictureDetailHeat'"), R.id.tv_feed_picture_detail_heat, "field 'tvFeedPictureDetailHeat'");
    target.ivFeedPictureDetailPraise = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_picture_detail_praise, "field 'ivFeedPictureDetailPraise'"), R.id.iv_feed_picture_detail_praise, "field 'ivFeedPictureDetailPraise'");
    target.ivFeedPictureDetailComment = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_picture_detail_comment, "field 'ivFeedPictureDetailComment'"), R.id.iv_feed_picture_detail_comment, "field 'ivFeedPictureDetailComment'");
    target.ivFeedPictureDetailTransmit = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_picture_detail_transmit, "field 'ivFeedPictureDetailTransmit'"), R.id.iv_feed_picture_detail_transmit, "field 'ivFeedPictureDetailTransmit'");
    target.tvFeedPictureTranmitTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_feed_picture_tranmit_title, "field 'tvFeedPictureTranmitTitle'"), R.id.tv_feed_picture_tranmit_title, "field 'tvFeedPictureTranmitTitle'");
    target.tvPictureItemDetail = finder.castView((View) finder.findRequiredView(source, R.id.tv_picture_item_detail, "field 'tvPictureItemDetail'"), R.id.tv_picture_item_detail, "field 'tvPictureItemDetail'");
    target.imageLayout = finder.castView((View) finder.findRequiredView(source, R.id.rl_image, "field 'imageLayout'"), R.id.rl_image, "field 'imageLayout'");
    target.weixinShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_share_weixin, "field 'weixinShare'"), R.id.iv_feed_share_weixin, "field 'weixinShare'");
    target.weixinCircleShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'"), R.id.iv_feed_share_weixin_circle, "field 'weixinCircleShare'");
    target.qqShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_share_qq, "field 'qqShare'"), R.id.iv_feed_share_qq, "field 'qqShare'");
    target.qqCircleShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_share_qz, "field 'qqCircleShare'"), R.id.iv_feed_share_qz, "field 'qqCircleShare'");
    target.weiboShare = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_share_weibo, "field 'weiboShare'"), R.id.iv_feed_share_weibo, "field 'weiboShare'");
    target.moreButton = finder.castView((View) finder.findRequiredView(source, R.id.iv_feed_button_more, "field 'moreButton'"), R.id.iv_feed_button_more, "field 'moreButton'");
    // Last lookup: the HorizontalScrollView that setData scrolls when resetting or expanding the
    // share row.
    target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return a ViewUnbinder subclass whose unbindViews also
   * clears that subclass's own fields.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends com.quadatra.getfun.view.detail.PictureDetailView> implements Unbinder {
    /**
     * Non-null from construction until the first unbind; the null value is what marks the bindings
     * as cleared.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call lands here and throws instead of touching the target again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Cleared after unbindViews so the unbinder no longer holds a reference to the view.
      target = null;
    }

    /**
     * Sets each of the 21 fields assigned in bind back to null, in the same order; a field added
     * to bind needs a matching line here or it keeps its view after unbind.
     */
    protected void unbindViews(T target) {
      target.gavAvatar = null;
      target.tvNickname = null;
      target.tvTranmit = null;
      target.tvFollow = null;
      target.ivMore = null;
      target.tvFeedPictureDetailDescribtion = null;
      target.tvFeedPictureDetailMoreTitle = null;
      target.tvFeedPictureDetailHeat = null;
      target.ivFeedPictureDetailPraise = null;
      target.ivFeedPictureDetailComment = null;
      target.ivFeedPictureDetailTransmit = null;
      target.tvFeedPictureTranmitTitle = null;
      target.tvPictureItemDetail = null;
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
