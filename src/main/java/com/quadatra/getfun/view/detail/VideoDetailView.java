/*
 * Shows one video post as a vertical layout. The layout holds an author row, a video player sized
 * to the screen width, a description that folds after four lines, a play-count line, and praise,
 * comment, transmit and share buttons in a horizontal scroller. The constructor inflates the
 * layout and binds the fields; bindData then fills every view from a ContentEntity and wires the
 * click handlers. Actions that need a user send a logged-out user to LoginActivity, while
 * play-count, fun-status and follow requests update the entity and the views from their callbacks.
 * The owner passes a Fragment for the transmit screen and may set a VideoMoreListener for more and
 * comment clicks.
 */
package com.quadatra.getfun.view.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.publish.TransmitFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.CustomJCVideoPlayer;
import com.quadatra.getfun.view.GreyAvatarView;
import com.quadatra.getfun.view.RoundProgressBar;

public class VideoDetailView extends LinearLayout {

    /**
     * Filled by ButterKnife.bind in initView; every field below is only valid after the
     * constructor has run.
     */
    @BindView(R.id.gav_avatar)
    GreyAvatarView gavAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_tranmit)
    TextView tvTranmit;
    @BindView(R.id.tv_follow)
    TextView tvFollow;
    @BindView(R.id.iv_more)
    ImageView ivMore;
    @BindView(R.id.custom_videoplayer)
    CustomJCVideoPlayer videoView;
    @BindView(R.id.tv_feed_picture_detail_describtion)
    AtUserTextView tvFeedPictureDetailDescribtion;
    @BindView(R.id.tv_feed_picture_detail_more_title)
    TextView tvFeedPictureDetailMoreTitle;
    @BindView(R.id.tv_feed_picture_detail_heat)
    TextView tvFeedPictureDetailHeat;
    @BindView(R.id.iv_feed_picture_detail_praise)
    ImageView ivFeedPictureDetailPraise;
    @BindView(R.id.iv_feed_picture_detail_comment)
    ImageView ivFeedPictureDetailComment;
    @BindView(R.id.iv_feed_picture_detail_transmit)
    ImageView ivFeedPictureDetailTransmit;
    @BindView(R.id.tv_feed_picture_tranmit_title)
    TextView tvFeedPictureTranmitTitle;
    /**
     * Each share icon calls shareContent with its own platform index, 0 through 4 in the order the
     * listeners are set in bindData.
     */
    @BindView(R.id.iv_feed_share_weixin)
    ImageView weixinShare;
    @BindView(R.id.iv_feed_share_weixin_circle)
    ImageView weixinCircleShare;

    @BindView(R.id.iv_feed_share_qq)
    ImageView qqShare;
    @BindView(R.id.iv_feed_share_qz)
    ImageView qqCircleShare;
    @BindView(R.id.iv_feed_share_weibo)
    ImageView weiboShare;
    /**
     * Tapping moreButton reveals the share and transmit icons that bindData hides at first.
     */
    @BindView(R.id.iv_feed_button_more)
    ImageView moreButton;

    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    /**
     * Used for string resources, starting activities and the Wi-Fi check.
     */
    private Context context;
    /**
     * Holds a Fragment, not a manager; set on each bindData call and passed to
     * TransmitFragment.start.
     */
    private Fragment fragmentManager;

    /**
     * This is the only constructor, taking one argument, so the view is created in code rather
     * than inflated from XML attributes.
     */
    public VideoDetailView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Inflating with this view as the root adds the layout's children to this LinearLayout;
        // binding must come after, because the ids exist only once inflation is done.
        LayoutInflater.from(getContext()).inflate(R.layout.video_detail_view, this);
        ButterKnife.bind(this);
    }

    /**
     * May stay null; each use checks it at click time, so it can be set before or after bindData.
     */
    private VideoMoreListener moreListener;

    /**
     * Expects an entity whose content and author are present, since those are read from the
     * description step on. Each call resets the share row and replaces every click listener, so a
     * reused view shows only the latest entity.
     */
    public void bindData(final JSONContentList.ContentEntity contentEntity, Fragment fragmentManager) {
        this.fragmentManager = fragmentManager;
        // Start collapsed: moreButton shows, and the weibo, qqCircle and transmit icons are hidden
        // until it is tapped.
        this.moreButton.setVisibility(View.VISIBLE);
        this.weiboShare.setVisibility(View.GONE);
        this.qqCircleShare.setVisibility(View.GONE);
        this.ivFeedPictureDetailTransmit.setVisibility(View.GONE);
        // Posted with a 100 ms delay so the share row's scroll position is reset after layout has
        // measured it.
        this.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        this.moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Swaps moreButton for the three hidden icons, then scrolls 194 dp to the right
                // once they have been laid out, so the newly shown icons come into view.
                moreButton.setVisibility(View.GONE);
                weiboShare.setVisibility(View.VISIBLE);
                qqCircleShare.setVisibility(View.VISIBLE);
                ivFeedPictureDetailTransmit.setVisibility(View.VISIBLE);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });
        if(contentEntity != null) {
            // Only the first video item is shown; without any video items the player is left as it
            // was.
            if (contentEntity.getContent() != null && contentEntity.getContent().getVideoItems() != null && contentEntity.getContent().getVideoItems().size() > 0) {
                JSONContentList.VideoItem videoItem = contentEntity.getContent().getVideoItems().get(0);
                String videoUrl = videoItem.getVideoUrl();
                String videoThumb = videoItem.getImage();
                int width = videoItem.getWidth();
                int height = videoItem.getHeight();
                videoItem.getDuration();
                // The zero check avoids dividing by zero. Otherwise the height keeps the video's
                // aspect ratio at full screen width: for a 1080 px screen and a 720×1280 video,
                // 1080*1280/720 = 1920 px.
                if (width != 0 && height != 0) {
                    int videoHeight = DeviceInfo.getScreenWidth() * height / width;
                    // RelativeLayout params are used because the player's parent in this layout is
                    // a RelativeLayout.
                    RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, videoHeight);
                    this.videoView.setLayoutParams(layoutParams);
                }
                this.videoView.setUp(videoUrl, "");
                // The same image URL feeds both the thumb and cover views. isFinal is false, so no
                // low-res request or progress bar is added.
                loadImage(videoView.thumbImageView, videoThumb, false);
                loadImage(videoView.coverImageView, videoThumb, false);
                // Autoplay on Wi-Fi only. It simulates a tap on the thumb 300 ms later, after
                // setUp has prepared the player.
                if (NetworkUtil.isWifiConnected(context)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.thumbImageView.performClick();
                        }
                    }, 300);
                }
                // The player signals each play. Only a successful server answer raises the local
                // count, for example 41 becoming 42, and rewrites the play-count text.
                this.videoView.setOnPlayCountPlusListener(new CustomJCVideoPlayer.PlayCountListener() {
                    @Override
                    public void onPlayCountPlus() {
                        ApiClient.create(FeedApi.class)
                                .playContent(contentEntity.getContent().getId())
                                .enqueue(new ApiCallback<JSONBase>(true) {
                                    @Override
                                    protected void onSuccess(JSONBase result) {
                                        if (result.isSuccess()) {
                                            long count = contentEntity.getContent().getPlayCount() + 1;
                                            contentEntity.getContent().setPlayCount(count);
                                            tvFeedPictureDetailHeat.setText(context.getString(R.string.content_play_count, "" + contentEntity.getContent().getPlayCount()));
                                        }
                                    }

                                    @Override
                                    protected void onFail(JSONBase result) {
                                        super.onFail(result);
                                    }
                                });
                    }
                });
            }
        }
        this.tvFeedPictureDetailDescribtion.renderContent(contentEntity.getContent().getTitle()
                , contentEntity.getContent().getAtUserMap(), null, null, null, null);
        // Lifting the line limit first lets the line count measured below reflect the full text.
        this.tvFeedPictureDetailDescribtion.setMaxLines(Integer.MAX_VALUE);
        this.tvFeedPictureDetailMoreTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                tvFeedPictureDetailDescribtion.setMaxLines(Integer.MAX_VALUE);
                tvFeedPictureDetailMoreTitle.setVisibility(View.GONE);
            }
        });
        // Runs after layout, when getLineCount is valid: a six-line description is cut to four
        // lines and the more label appears, while four lines or fewer hide the label. Tapping the
        // label lifts the limit again.
        tvFeedPictureDetailDescribtion.post(new Runnable() {
            @Override
            public void run() {
                if (tvFeedPictureDetailDescribtion.getLineCount() > 4) {
                    tvFeedPictureDetailMoreTitle.setVisibility(View.VISIBLE);
                    tvFeedPictureDetailDescribtion.setMaxLines(4);
                } else {
                    tvFeedPictureDetailMoreTitle.setVisibility(View.GONE);
                }
            }
        });
        // Despite its field name, this line shows the play count, formatted through the
        // content_play_count string.
        this.tvFeedPictureDetailHeat.setText(context.getString(R.string.content_play_count, "" + contentEntity.getContent().getPlayCount()));


        // A non-empty tip is shown as the author's nickname, a colon, then the tip; an empty or
        // null tip hides the line.
        if(!TextUtils.isEmpty(contentEntity.getContent().getTip())) {
            this.tvFeedPictureTranmitTitle.setVisibility(View.VISIBLE);
            tvFeedPictureTranmitTitle.setText(contentEntity.getAuthor().getNickName() + ":" + contentEntity.getContent().getTip());
        } else {
            this.tvFeedPictureTranmitTitle.setVisibility(View.GONE);
        }


        // The second argument is a fully transparent ARGB color string.
        this.gavAvatar.loadAvatar(contentEntity.getAuthor().getAvatar(), "#00000000");
        this.gavAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = contentEntity.getAuthor().getId();
                // The signed-in user's own avatar opens MyProfileFragment; any other author, or
                // any author while logged out, opens OthersProfileFragment.
                if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                    FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                } else {
                    OthersProfileFragment.start(context, userId);
                }
            }
        });
        this.tvNickname.setText(contentEntity.getAuthor().getNickName());
        // A repost shows a fixed prefix followed by the original author's nickname; otherwise the
        // line is hidden.
        if (contentEntity.getOriginalAuthor() != null) {
            this.tvTranmit.setVisibility(View.VISIBLE);
            this.tvTranmit.setText("转发自　" + contentEntity.getOriginalAuthor().getNickName());
        } else {
            this.tvTranmit.setVisibility(View.GONE);
        }
        this.ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreListener != null)
                    moreListener.onMoreClick2(contentEntity);
            }
        });
        // Follow is hidden only for a logged-in user who already follows the author or is the
        // author. Logged-out users still see it, and followAuthor sends them to login.
        if (AppHelper.isLoggedIn() && (contentEntity.getAuthor().isFollowed() || (TextUtils.equals(UserSession.getInstance().getUserId(), contentEntity.getAuthor().getId())))) {
            this.tvFollow.setVisibility(View.GONE);
        } else {
            this.tvFollow.setVisibility(View.VISIBLE);
            this.tvFollow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    followAuthor(tvFollow, contentEntity.getAuthor());
                }
            });
        }

        // Transmit needs a login; it opens TransmitFragment on the passed Fragment with the
        // content id and request code 1002.
        this.ivFeedPictureDetailTransmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                    return;
                }
                TransmitFragment.start(VideoDetailView.this.fragmentManager, contentEntity.getContent().getId(), 1002);
            }
        });
        // Comment also needs a login, then forwards the entity to the listener, if one is set.
        this.ivFeedPictureDetailComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                    return;
                }
                if (moreListener != null)
                    moreListener.onCommentClick2(contentEntity);
            }
        });

        setupPraiseButton(ivFeedPictureDetailPraise, contentEntity);
        // Platform indices: weixinShare 0, weixinCircleShare 1, weiboShare 2, qqShare 3,
        // qqCircleShare 4.
        this.weixinShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(contentEntity, 0);
            }
        });
        this.weixinCircleShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(contentEntity, 1);
            }
        });
        this.weiboShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(contentEntity, 2);
            }
        });
        this.qqShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(contentEntity, 3);
            }
        });
        this.qqCircleShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(contentEntity, 4);
            }
        });
    }

    /**
     * Builds the share object from the entity and lets ShareActivity handle the chosen platform
     * index.
     */
    private void shareContent(JSONContentList.ContentEntity contentEntity, int platform) {
        ShareActivity.launchActivity(context, ShareWebpageObject.getShareObject(context, contentEntity), platform, false);
    }

    /**
     * The icon set at the end shows the current funned state. A click disables the button,
     * switches the icon to the opposite state and sends it; the answer enables the button again,
     * and a success stores the new state.
     */
    private void setupPraiseButton(final ImageView v, final JSONContentList.ContentEntity contentEntity) {
        // Re-enabled on each bind, in case a request from an earlier bind left the button
        // disabled.
        v.setEnabled(true);
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                    return;
                }
                // Disabled until the request answers, so repeated taps cannot send overlapping
                // changes.
                v.setEnabled(false);
                if (!contentEntity.getContent().isFunned()) {
                    v.setImageResource(R.mipmap.ic_feed_has_funned);
                } else {
                    v.setImageResource(R.mipmap.ic_feed_item_praise);
                }
                // The requested state is the opposite of the stored one and is sent as the string
                // "true" or "false".
                final boolean funned = !contentEntity.getContent().isFunned();
                ApiClient.create(ContentApi.class).changeFunStatus(contentEntity.getContent().getId(), String.valueOf(funned), "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                    @Override
                    protected void onSuccess(JSONBase result) {
                        v.setEnabled(true);
                        // Apply the change only if the stored state still differs, so the heat
                        // count moves at most once. For example, heat "10" becomes "11" on fun and
                        // "9" on unfun.
                        if (contentEntity.getContent().isFunned() != funned) {
                            contentEntity.getContent().setFunned(funned);
                            int heat = Integer.parseInt(contentEntity.getContent().getHeatCount());
                            contentEntity.getContent().setHeatCount((funned ? heat + 1 : heat - 1) + "");
                        }
                    }

                    @Override
                    protected void onFail(JSONBase result) {
                        super.onFail(result);
                        v.setEnabled(true);
                    }
                });
            }
        });
        // The initial icon follows the stored state; the click handler flips it ahead of the
        // server answer.
        if (!contentEntity.getContent().isFunned()) {
            v.setImageResource(R.mipmap.ic_feed_item_praise);
        } else {
            v.setImageResource(R.mipmap.ic_feed_has_funned);
        }
    }

    private void followAuthor(final TextView followView, final JSONContentList.AuthorEntity authorEntity) {
        if (!AppHelper.isLoggedIn()) {
            ToastUtil.showShort(R.string.login_first);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("need_new_activity", false);
            context.startActivity(intent);
            return;
        }
        // Stays disabled while the request is in flight, which blocks duplicate follow requests.
        followView.setEnabled(false);
        ApiClient.create(ProfileApi.class)
                .followUser(authorEntity.getId())
                .enqueue(new ApiCallback<JSONBase>(false) {
                    @Override
                    protected void onSuccess(JSONBase result) {
                        // Marking the author as followed makes a later bindData keep the follow
                        // label hidden.
                        authorEntity.setFollowed(true);
                        followView.setEnabled(true);
                        followView.setVisibility(View.GONE);
                        ToastUtil.showShort(getResources().getString(R.string.main_list_follow_success));
                    }

                    @Override
                    protected void onFail(JSONBase result) {
                        super.onFail(result);
                        // 9000 is treated as the author being followed already
                        if (result != null && result.getRetCode() == 9000) {
                            authorEntity.setFollowed(true);
                            followView.setVisibility(View.GONE);
                        }
                        followView.setEnabled(true);
                    }
                });
    }

    /**
     * A null or empty URL leaves the view's current controller in place. Reusing the old
     * controller lets Fresco recycle it.
     */
    private void loadImage(SimpleDraweeView view, String url, boolean isFinal) {
        RoundProgressBar progressBar = new RoundProgressBar(context);
        progressBar.setMax(10000);
        if (!TextUtils.isEmpty(url)) {
            ImageRequestBuilder finalRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                    .setAutoRotateEnabled(true)
                    .setProgressiveRenderingEnabled(true);
            PipelineDraweeControllerBuilder draweeControllerBuilder = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(finalRequestBuilder.build())
                    .setOldController(view.getController())
                    .setTapToRetryEnabled(true)
                    .setAutoPlayAnimations(true);
            // Only with isFinal set does it add a low-res request for the URL with "/format/jpg"
            // appended and a progress bar on the 0–10000 level scale; every call in this file
            // passes false.
            if (isFinal) {
                ImageRequestBuilder lowImageRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url + "/format/jpg"))
                        .setAutoRotateEnabled(true)
                        .setProgressiveRenderingEnabled(true);
                draweeControllerBuilder.setLowResImageRequest(lowImageRequestBuilder.build());
                view.getHierarchy().setProgressBarImage(progressBar);
            }
            view.setController(draweeControllerBuilder.build());
        }
    }

    /**
     * The listener is read at click time, so replacing it affects clicks already wired by
     * bindData.
     */
    public void setVideoMoreClickListener(VideoMoreListener listener) {
        this.moreListener = listener;
    }

    /**
     * Receives the more and comment taps together with the entity bound at that time.
     */
    public interface VideoMoreListener {
        void onMoreClick2(JSONContentList.ContentEntity contentEntity);

        void onCommentClick2(JSONContentList.ContentEntity contentEntity);
    }
}
