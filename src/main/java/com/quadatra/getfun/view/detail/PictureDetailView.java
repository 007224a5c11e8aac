/*
 * Displays one picture post in detail: author row, a grid of its images, a collapsible
 * description, a heat count, praise, comment and transmit actions, and a horizontally scrolling
 * share row. The constructor inflates the layout and binds the widget fields; setData then fills
 * the widgets from a content entity and installs the click handlers, each capturing that entity.
 * Praise and follow send network requests and update the entity and widgets in their callbacks,
 * while comment and the ivMore icon are passed out to a PictureActionListener registered with
 * setPictureMoreClickListener. Actions that need an account first check login and otherwise open
 * the login screen.
 */
package com.quadatra.getfun.view.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.main.WeixinCircleShareDialog;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.module.pickphotos.GifEditFragment;
import com.quadatra.getfun.module.publish.TransmitFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.EightPicture;
import com.quadatra.getfun.view.FivePicture;
import com.quadatra.getfun.view.FourPicture;
import com.quadatra.getfun.view.GreyAvatarView;
import com.quadatra.getfun.view.NinePicture;
import com.quadatra.getfun.view.OnePicture;
import com.quadatra.getfun.view.SevenPicture;
import com.quadatra.getfun.view.SixPicture;
import com.quadatra.getfun.view.ThreePicture;
import com.quadatra.getfun.view.TwoPicture;

/**
 * Built in code through the single Context constructor; each setData call adds another picture
 * view to imageLayout without removing earlier ones, so it is called once per instance.
 */
public class PictureDetailView extends LinearLayout {
    /**
     * Kept from the constructor and used for string resources, child view construction and
     * starting activities.
     */
    private Context context;

    /**
     * These fields are assigned by the generated binder during ButterKnife.bind in initView and
     * are null until then.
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
    @BindView(R.id.tv_picture_item_detail)
    TextView tvPictureItemDetail;
    /**
     * Container that setData fills with one picture-grid view chosen by the image count.
     */
    @BindView(R.id.rl_image)
    RelativeLayout imageLayout;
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
    @BindView(R.id.iv_feed_button_more)
    ImageView moreButton;
    /**
     * Share row; moreButton inside it reveals the hidden share targets and scrolls them into view.
     */
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    /**
     * Set by setData; the transmit handler passes it to TransmitFragment.start.
     */
    private Fragment fragment;

    /**
     * Read at click time, so it may be registered before or after setData; when null, the ivMore
     * tap and a logged-in comment tap do nothing.
     */
    private PictureActionListener moreListener;

    /**
     * Stores the context before initView runs, although initView itself inflates through
     * getContext().
     */
    public PictureDetailView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the layout's children to this LinearLayout, which
        // ButterKnife.bind then searches by id, so the inflate must come first. The Unbinder
        // returned by bind is not kept.
        LayoutInflater.from(getContext()).inflate(R.layout.picture_detail_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Uses the same formatted string resource as setData, so a caller can refresh the count
     * without rebinding the entity.
     */
    public void setHeatCount(int heat) {
        tvFeedPictureDetailHeat.setText(context.getString(R.string.content_heat_count, heat));
    }

    /**
     * Fills the view from entity and wires the click handlers; each handler closes over entity and
     * reads it at click time. fragment is stored for the transmit action.
     */
    public void setData(final JSONContentList.ContentEntity entity, Fragment fragment) {
        this.fragment = fragment;

        // Created for every entity but attached only when there is exactly one image; the share
        // handlers query it only under that same one-image condition, so they always ask the view
        // that is on screen.
        final OnePicture onePicture = new OnePicture(context);

        RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Picks a grid class by image count: 1 through 8 map to their own classes, 9 or more all
        // use NinePicture, and 0 attaches nothing. For example 5 images add a FivePicture, which
        // then receives the whole entity.
        if (entity.getContent().getImages().size() == 1) {
            imageLayout.addView(onePicture, imageParams);
            onePicture.setView(entity);
        } else if (entity.getContent().getImages().size() == 2) {
            TwoPicture twoPicture = new TwoPicture(context);
            imageLayout.addView(twoPicture, imageParams);
            twoPicture.setView(entity);
        } else if (entity.getContent().getImages().size() == 3) {
            ThreePicture threePicture = new ThreePicture(context);
            imageLayout.addView(threePicture, imageParams);
            threePicture.setView(entity);
        } else if (entity.getContent().getImages().size() == 4) {
            FourPicture fourPicture = new FourPicture(context);
            imageLayout.addView(fourPicture, imageParams);
            fourPicture.setView(entity);
        } else if (entity.getContent().getImages().size() == 5) {
            FivePicture fivePicture = new FivePicture(context);
            imageLayout.addView(fivePicture, imageParams);
            fivePicture.setView(entity);
        } else if (entity.getContent().getImages().size() == 6) {
            SixPicture sixPicture = new SixPicture(context);
            imageLayout.addView(sixPicture, imageParams);
            sixPicture.setView(entity);
        } else if (entity.getContent().getImages().size() == 7) {
            SevenPicture sevenPicture = new SevenPicture(context);
            imageLayout.addView(sevenPicture, imageParams);
            sevenPicture.setView(entity);
        } else if (entity.getContent().getImages().size() == 8) {
            EightPicture eightPicture = new EightPicture(context);
            imageLayout.addView(eightPicture, imageParams);
            eightPicture.setView(entity);
        } else if (entity.getContent().getImages().size() >= 9) {
            NinePicture ninePicture = new NinePicture(context);
            imageLayout.addView(ninePicture, imageParams);
            ninePicture.setView(entity);
        }
        // Collapsed state of the share row, with three targets hidden behind moreButton. The
        // delayed post lets the visibility changes be laid out before fullScroll; a
        // HorizontalScrollView treats any direction other than FOCUS_RIGHT as toward its start, so
        // FOCUS_UP moves it to the left edge.
        moreButton.setVisibility(VISIBLE);
        weiboShare.setVisibility(GONE);
        qqCircleShare.setVisibility(GONE);
        ivFeedPictureDetailTransmit.setVisibility(GONE);
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps moreButton for the three hidden targets, then after the same 100 ms delay
                // scrolls right by 194 dp converted to pixels so the newly shown items come into
                // view.
                moreButton.setVisibility(GONE);
                weiboShare.setVisibility(VISIBLE);
                qqCircleShare.setVisibility(VISIBLE);
                ivFeedPictureDetailTransmit.setVisibility(VISIBLE);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });

        tvFeedPictureDetailDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent().getAtUserMap(), null, null, null, null);
        // Lines are unlimited before measuring so the later getLineCount sees the full text: a
        // description that wraps to 6 lines reports 6, exceeds 4 and is collapsed, while one of 3
        // lines leaves the label hidden.
        tvFeedPictureDetailDescribtion.setMaxLines(Integer.MAX_VALUE);

        tvFeedPictureDetailMoreTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label is only visible after a collapse, so this tap restores the full text
                // and removes the label for good.
                tvFeedPictureDetailDescribtion.setMaxLines(Integer.MAX_VALUE);
                tvFeedPictureDetailMoreTitle.setVisibility(View.GONE);
            }
        });
        // The line count is only valid after layout, hence the post. Above 4 lines the "more"
        // label is shown and the description is collapsed to 4 lines.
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

        // Heat arrives from the entity as a string and is formatted through the string resource;
        // the praise callbacks later rewrite this text directly.
        tvFeedPictureDetailHeat.setText(context.getString(R.string.content_heat_count, entity.getContent().getHeatCount()));

        // Only ARTICLE entries show the detail link; it opens a web page built from the content
        // id, with the id also passed separately.
        if (TextUtils.equals(entity.getType(), "ARTICLE")) {
            tvPictureItemDetail.setVisibility(VISIBLE);
            tvPictureItemDetail.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebFragment.showArticleWebPage(context, "http://www.picturefeed.example/publish/detail?id=" + entity.getContent().getId(), "图文", entity.getContent().getId());
                }
            });
        } else {
            tvPictureItemDetail.setVisibility(GONE);
        }

        // A non-empty tip is shown after the author's nickname and a colon, so nickname A and tip
        // B give A:B.
        if (TextUtils.isEmpty(entity.getContent().getTip())) {
            tvFeedPictureTranmitTitle.setVisibility(GONE);
        } else {
            tvFeedPictureTranmitTitle.setVisibility(VISIBLE);
            tvFeedPictureTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent().getTip());
        }

        gavAvatar.loadAvatar(entity.getAuthor().getAvatar(), "#00000000");
        // Opens the current user's own profile only when logged in and the stored user id equals
        // the author id; every other case opens the author's profile by id.
        gavAvatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String authorId = entity.getAuthor().getId();
                if (!AppHelper.isLoggedIn()) {
                    // 没有登录的情况下,一律认为是看别人
                    OthersProfileFragment.start(context, authorId);
                } else {
                    if (UserSession.getInstance().getUserId().equals(authorId)) {
                        FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, authorId);
                    }
                }
            }
        });
        tvNickname.setText(entity.getAuthor().getNickName());
        // A non-null original author marks a repost and shows that author's nickname after a fixed
        // label.
        if (entity.getOriginalAuthor() != null) {
            tvTranmit.setVisibility(View.VISIBLE);
            tvTranmit.setText("转发自\u3000" + entity.getOriginalAuthor().getNickName());
        } else {
            tvTranmit.setVisibility(View.GONE);
        }
        // Hands the whole entity to the registered listener; with none registered the tap is
        // ignored.
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moreListener != null) {
                    moreListener.onMoreClick3(entity);
                }
            }
        });

        // && binds tighter than ||, so the button shows when logged out, or when the author is
        // neither followed nor the current user. A logged-in user viewing their own post sees no
        // button, while a logged-out user always sees it and the tap leads to the login screen
        // inside followAuthor.
        if (!AppHelper.isLoggedIn() || !entity.getAuthor().isFollowed() && !TextUtils.equals(UserSession.getInstance().getUserId(), entity.getAuthor().getId())) {
            tvFollow.setVisibility(View.VISIBLE);
            tvFollow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    followAuthor(tvFollow, entity.getAuthor());
                }
            });
        } else {
            tvFollow.setVisibility(View.GONE);
        }

        // Logged-out users get a toast and the login screen started with need_new_activity false;
        // otherwise the transmit screen opens for this content id with the fragment from setData
        // and request code 1002.
        ivFeedPictureDetailTransmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    TransmitFragment.start(PictureDetailView.this.fragment, entity.getContent().getId(), 1002);
                }
            }
        });

        // Same login gate as transmit; a logged-in tap is forwarded to onCommentClick3 only if a
        // listener is registered.
        ivFeedPictureDetailComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    if (moreListener != null) {
                        moreListener.onCommentClick3(entity);
                    }
                }
            }
        });
        setupPraiseButton(ivFeedPictureDetailPraise, entity);

        // For a single GIF the share first waits for onePicture to report the image ready, then
        // opens GifEditFragment with the first image URL, shareType 0 and the content id instead
        // of sharing directly; all other content goes to shareContent with platform 0.
        weixinShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getContent().getImages().size() == 1 && entity.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                        return;
                    }
                    String shareImageUrl = entity.getContent().getImages().get(0).getUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("gifUrl", shareImageUrl);
                    bundle.putInt("shareType", 0);
                    bundle.putString("contentId", entity.getContent().getId());
                    FragmentCacheActivity.start(context, GifEditFragment.class.getName(), bundle);
                    return;
                }
                shareContent(entity, 0);
            }
        });
        // Same single-GIF readiness check, but a ready GIF opens WeixinCircleShareDialog for the
        // entity instead of the edit screen; other content uses platform 1.
        weixinCircleShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getContent().getImages().size() == 1 && entity.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                        return;
                    }
                    new WeixinCircleShareDialog().showSharePopup(context, entity);
                    return;
                }
                shareContent(entity, 1);
            }
        });
        // weiboShare and qqCircleShare skip the GIF branch and share with platforms 2 and 4
        // respectively.
        weiboShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(entity, 2);
            }
        });
        // Mirrors weixinShare, with 3 as both the GIF shareType and the platform.
        qqShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getContent().getImages().size() == 1 && entity.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                        return;
                    }
                    String shareImageUrl = entity.getContent().getImages().get(0).getUrl();
                    Bundle bundle = new Bundle();
                    bundle.putString("gifUrl", shareImageUrl);
                    bundle.putInt("shareType", 3);
                    bundle.putString("contentId", entity.getContent().getId());
                    FragmentCacheActivity.start(context, GifEditFragment.class.getName(), bundle);
                    return;
                }
                shareContent(entity, 3);
            }
        });
        qqCircleShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(entity, 4);
            }
        });
    }

    /**
     * Builds the share object from the entity and launches ShareActivity for the given platform
     * code, which the buttons pass as 0 to 4; the last argument is false for every call here.
     */
    private void shareContent(JSONContentList.ContentEntity entity, int platform) {
        ShareWebpageObject shareModel = ShareWebpageObject.getShareObject(context, entity);
        ShareActivity.launchActivity(context, shareModel, platform, false);
    }

    /**
     * Sets the icon from the entity's current praise state and installs a toggle handler. A tap
     * swaps the icon at once and asks the server for the opposite state; the callbacks re-enable
     * the button whether the request succeeds or fails.
     */
    private void setupPraiseButton(final ImageView praiseButton, final JSONContentList.ContentEntity entity) {
        praiseButton.setEnabled(true);
        praiseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    // Disabling blocks a second tap from sending another request until one of the
                    // callbacks below re-enables the button.
                    praiseButton.setEnabled(false);
                    if (!entity.getContent().isFunned()) {
                        praiseButton.setImageResource(R.mipmap.ic_feed_has_funned);
                        ApiClient.create(ContentApi.class).changeFunStatus(entity.getContent().getId(), "true", "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                            @Override
                            protected void onSuccess(JSONBase result) {
                                praiseButton.setEnabled(true);
                                if (result.isSuccess()) {
                                    if (!entity.getContent().isFunned()) {
                                        // 只有之前的点赞状态和现在的相反的时候才需要响应功能
                                        entity.getContent().setFunned(true);
                                        // The heat count must be a decimal integer string or
                                        // parseInt throws; for example "12" becomes 13, is stored
                                        // back as "13" and the label shows 13 followed by a fixed
                                        // suffix.
                                        int heat = Integer.parseInt(entity.getContent().getHeatCount());
                                        heat++;
                                        entity.getContent().setHeatCount(heat + "");

                                        praiseButton.setImageResource(R.mipmap.ic_feed_has_funned);
                                        tvFeedPictureDetailHeat.setText(entity.getContent().getHeatCount() + "热度");
                                    }
                                }
                            }

                            @Override
                            protected void onFail(JSONBase result) {
                                super.onFail(result);
                                praiseButton.setEnabled(true);
                            }
                        });
                    } else {
                        praiseButton.setImageResource(R.mipmap.ic_feed_item_praise);
                        // 取消点赞
                        ApiClient.create(ContentApi.class).changeFunStatus(entity.getContent().getId(), "false", "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                            @Override
                            protected void onSuccess(JSONBase result) {
                                // Mirror of the praise callback: only while the entity is still
                                // marked praised does it clear the flag and lower the count, so
                                // "13" becomes 12.
                                praiseButton.setEnabled(true);
                                // 如果返回的值是true,说明状态已经切换为未赞
                                if (result.isSuccess()) {
                                    // 只有之前的点赞状态和现在的相反的时候才需要响应功能
                                    if (entity.getContent().isFunned()) {
                                        entity.getContent().setFunned(false);
                                        int heat = Integer.parseInt(entity.getContent().getHeatCount());
                                        heat--;
                                        entity.getContent().setHeatCount(heat + "");
                                        praiseButton.setImageResource(R.mipmap.ic_feed_item_praise);
                                        tvFeedPictureDetailHeat.setText(entity.getContent().getHeatCount() + "热度");
                                    }
                                }
                            }

                            @Override
                            protected void onFail(JSONBase result) {
                                super.onFail(result);
                                praiseButton.setEnabled(true);
                            }
                        });
                    }
                }
            }
        });
        // The initial icon follows the entity's flag; the handler above rereads the flag at each
        // tap, so the next tap sends the opposite of the last successful change.
        if (!entity.getContent().isFunned()) {
            praiseButton.setImageResource(R.mipmap.ic_feed_item_praise);
        } else {
            praiseButton.setImageResource(R.mipmap.ic_feed_has_funned);
        }

    }

    /**
     * Same login gate as the other actions; when logged in, the button is disabled while the
     * follow request is pending and re-enabled in both callbacks.
     */
    private void followAuthor(final TextView textView, final JSONContentList.AuthorEntity author) {
        if (!AppHelper.isLoggedIn()) {
            ToastUtil.showShort(R.string.login_first);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("need_new_activity", false);
            context.startActivity(intent);
        } else {
            textView.setEnabled(false);
            ApiClient.create(ProfileApi.class).followUser(author.getId()).enqueue(new ApiCallback<JSONBase>(false) {
                @Override
                protected void onSuccess(JSONBase result) {
                    // Success marks the passed author followed, re-enables and hides the button,
                    // and shows a success toast.
                    author.setFollowed(true);
                    textView.setEnabled(true);
                    textView.setVisibility(GONE);
                    ToastUtil.showShort(getResources().getString(R.string.main_list_follow_success));
                }

                @Override
                protected void onFail(JSONBase result) {
                    // result is checked for null before its code is read; for any failure the
                    // button is re-enabled so the user can retry.
                    super.onFail(result);
                    // 如果说已经关注了，需要将关注按钮隐藏，不需要响应成功的功能
                    if (result != null && result.getRetCode() == 9000) {
                        author.setFollowed(true);
                        textView.setVisibility(GONE);
                    }
                    textView.setEnabled(true);
                }
            });
        }
    }

    /**
     * Replaces any earlier listener; passing null turns the ivMore and comment callbacks into
     * no-ops.
     */
    public void setPictureMoreClickListener(PictureActionListener pictureMoreListener) {
        moreListener = pictureMoreListener;
    }

    /**
     * Both methods receive the entity captured by setData: onMoreClick3 from the ivMore icon,
     * onCommentClick3 from the comment icon after the login check.
     */
    public interface PictureActionListener {
        void onMoreClick3(JSONContentList.ContentEntity entity);

        void onCommentClick3(JSONContentList.ContentEntity entity);
    }
}
