/*
 * Connects each annotated view field of a VideoDetailView to the view with the matching layout id,
 * and later releases those references. bind looks up every id in source through the Finder, casts
 * the found view to the field's declared type and stores it on the target. It then returns an
 * unbinder that holds the target. Calling unbind on that unbinder nulls the same twenty fields and
 * drops the target, so it works only once.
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
import com.quadatra.getfun.view.CustomJCVideoPlayer;
import com.quadatra.getfun.view.GreyAvatarView;

/**
 * The type parameter lets a binder for a subclass of VideoDetailView reuse this one, since both
 * the binding and the clearing work on any such target.
 */
public class VideoDetailView$$ViewBinder<T extends VideoDetailView> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout without one of these ids makes bind fail with the quoted
   * field description instead of leaving that field null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is built first through an overridable hook, so a subclass binder can return an
    // unbinder whose clearFields also covers its own extra fields.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // One scratch reference is reused for every lookup; only the cast result is kept, on the
    // target.
    View view;
    view = finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'");
    target.gavAvatar = finder.castView(view, R.id.gav_avatar, "field 'gavAvatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'tvNickname'");
    target.tvNickname = finder.castView(view, R.id.tv_nickname, "field 'tvNickname'");
    view = finder.findRequiredView(source, R.id.tv_tranmit, "field 'tvTranmit'");
    target.tvTranmit = finder.castView(view, R.id.tv_tranmit, "field 'tvTranmit'");
    view = finder.findRequiredView(source, R.id.tv_follow, "field 'tvFollow'");
    target.tvFollow = finder.castView(view, R.id.tv_follow, "field 'tvFollow'");
    view = finder.findRequiredView(source, R.id.iv_more, "field 'ivMore'");
    target.ivMore = finder.castView(view, R.id.iv_more, "field 'ivMore'");
    view = finder.findRequiredView(source, R.id.custom_videoplayer, "field 'videoView'");
    // castView takes the target type from the assignment, so this lookup must return a
    // CustomJCVideoPlayer, and the description lookup below must return an AtUserTextView.
    target.videoView = finder.castView(view, R.id.custom_videoplayer, "field 'videoView'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_detail_describtion, "field 'tvFeedPictureDetailDescribtion'");
    target.tvFeedPictureDetailDescribtion = finder.castView(view, R.id.tv_feed_picture_detail_describtion, "field 'tvFeedPictureDetailDescribtion'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_detail_more_title, "field 'tvFeedPictureDetailMoreTitle'");
    target.tvFeedPictureDetailMoreTitle = finder.castView(view, R.id.tv_feed_picture_detail_more_title, "field 'tvFeedPictureDetailMoreTitle'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_detail_heat, "field 'tvFeedPictureDetailHeat'");
    target.tvFeedPictureDetailHeat = finder.castView(view, R.id.tv_feed_picture_detail_heat, "field 'tvFeedPictureDetailHeat'");
    view = finder.findRequiredView(source, R.id.iv_feed_picture_detail_praise, "field 'ivFeedPictureDetailPraise'");
    target.ivFeedPictureDetailPraise = finder.castView(view, R.id.iv_feed_picture_detail_praise, "field 'ivFeedPictureDetailPraise'");
    view = finder.findRequiredView(source, R.id.iv_feed_picture_detail_comment, "field 'ivFeedPictureDetailComment'");
    target.ivFeedPictureDetailComment = finder.castView(view, R.id.iv_feed_picture_detail_comment, "field 'ivFeedPictureDetailComment'");
    view = finder.findRequiredView(source, R.id.iv_feed_picture_detail_transmit, "field 'ivFeedPictureDetailTransmit'");
    target.ivFeedPictureDetailTransmit = finder.castView(view, R.id.iv_feed_picture_detail_transmit, "field 'ivFeedPictureDetailTransmit'");
    view = finder.findRequiredView(source, R.id.tv_feed_picture_tranmit_title, "field 'tvFeedPictureTranmitTitle'");
    target.tvFeedPictureTranmitTitle = finder.castView(view, R.id.tv_feed_picture_tranmit_title, "field 'tvFeedPictureTranmitTitle'");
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
    // This is the last binding; the same twenty fields, in the same order, are cleared in
    // clearFields.
    target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
    // The returned unbinder is the only handle that can release these views, so the caller must
    // keep it until teardown.
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * The unbinder keeps the target only until unbind runs, which lets the view be released
   * afterward.
   */
  protected static class ViewUnbinder<T extends VideoDetailView> implements Unbinder {
    /**
     * Non-null means the bindings are live; null means they were already cleared.
     */
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * final keeps the run-once guard and the order of steps the same in every subclass.
     */
    @Override public final void unbind() {
      // A second unbind call throws instead of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the target marks this unbinder as used and releases the view it held.
      target = null;
    }

    /**
     * Must stay in step with bind: a field bound there but not nulled here keeps its view after
     * unbind.
     */
    protected void clearFields(T target) {
      target.gavAvatar = null;
      target.tvNickname = null;
      target.tvTranmit = null;
      target.tvFollow = null;
      target.ivMore = null;
      target.videoView = null;
      target.tvFeedPictureDetailDescribtion = null;
      target.tvFeedPictureDetailMoreTitle = null;
      target.tvFeedPictureDetailHeat = null;
      target.ivFeedPictureDetailPraise = null;
      target.ivFeedPictureDetailComment = null;
      target.ivFeedPictureDetailTransmit = null;
      target.tvFeedPictureTranmitTitle = null;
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
