/*
 * Shows one vote post: the author row, the vote options, counters, action icons and a row of share
 * buttons, all filled in from a content entity. The constructor inflates the layout and binds the
 * child views, and bindContent then fills them and installs click handlers that capture the
 * entity. The vote, praise and follow handlers send requests and, on success, change the captured
 * entity in place and refresh the affected text and icons. Comment, transmit, praise and follow
 * first send a user who is not logged in to LoginActivity. The more and comment clicks are passed
 * to a VoteMoreListener that the host registers.
 */
package com.quadatra.getfun.view.detail;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.module.publish.TransmitFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.FeedVoteView;
import com.quadatra.getfun.view.GreyAvatarView;

public class VoteDetailView extends LinearLayout {

    /**
     * These fields are filled by ButterKnife.bind in initView, so they are usable from the end of
     * the constructor onward.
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
    @BindView(R.id.fev_feed_vote_item_vote_view)
    FeedVoteView fevFeedVoteItemVoteView;
    @BindView(R.id.tv_feed_vote_item_describtion)
    AtUserTextView tvFeedVoteItemDescribtion;
    @BindView(R.id.tv_feed_vote_item_heat)
    TextView tvFeedVoteItemHeat;
    @BindView(R.id.iv_feed_vote_item_praise)
    ImageView ivFeedVoteItemPraise;
    @BindView(R.id.iv_feed_vote_item_comment)
    ImageView ivFeedVoteItemComment;
    @BindView(R.id.iv_feed_vote_item_transmit)
    ImageView ivFeedVoteItemTransmit;
    @BindView(R.id.tv_feed_vote_tranmit_title)
    TextView tvFeedVoteTranmitTitle;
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
    @BindView(R.id.scrollView)
    HorizontalScrollView scrollView;
    /**
     * This field is read when a click happens, not when bindContent runs, so it may be set before
     * or after binding; while it is null, the more and comment clicks do nothing.
     */
    private VoteMoreListener moreListener;
    /**
     * This is the fragment from the latest bindContent call, and the transmit screen is started
     * from it.
     */
    private Fragment fragment;
    /**
     * This is the constructor's context, kept for starting activities and for logging analytics
     * events.
     */
    private Context context;
    public VoteDetailView(Context context) {
        super(context);
        this.context = context;
        // Inflating and binding in the constructor means every bound field is non-null before
        // bindContent can be called.
        initView();
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to it, and
        // binding must come after the inflate because the ids are only found once the children
        // exist.
        LayoutInflater.from(getContext()).inflate(R.layout.vote_detail_view, this);
        ButterKnife.bind(this);
    }

    /**
     * This writes the count followed by the vote-count suffix, in the same format bindContent
     * uses, so 12 is shown as "12投票".
     */
    public void setHeatCount(int heatCount) {
        tvFeedVoteItemHeat.setText(heatCount + "投票");
    }

    /**
     * This can be called again for another entity: every call resets the share row and replaces
     * the listeners that the calls below install, and the entity passed in is the one that the
     * vote, praise and follow callbacks later change.
     */
    public void bindContent(final JSONContentList.ContentEntity entity, Fragment fragment) {
        this.fragment = fragment;
        // The share row starts collapsed, with the more button shown and the weibo, qzone and
        // transmit buttons hidden until more is tapped.
        moreButton.setVisibility(VISIBLE);
        weiboShare.setVisibility(GONE);
        qqCircleShare.setVisibility(GONE);
        ivFeedVoteItemTransmit.setVisibility(GONE);
        // Any direction other than FOCUS_RIGHT makes a HorizontalScrollView scroll fully left, so
        // this returns the row to its start; the 100 ms delay lets the visibility changes above
        // take effect first.
        scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(HorizontalScrollView.FOCUS_UP);
            }
        },100);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Expanding swaps the more button for the three hidden buttons and then scrolls
                // the row right by 194 dp, converted to pixels, so the revealed buttons come into
                // view.
                moreButton.setVisibility(GONE);
                weiboShare.setVisibility(VISIBLE);
                qqCircleShare.setVisibility(VISIBLE);
                ivFeedVoteItemTransmit.setVisibility(VISIBLE);
                scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.smoothScrollTo(DeviceInfo.dpToPx(194f),0);
                    }
                },100);
            }
        });

        gavAvatar.loadAvatar(entity.getAuthor().getAvatar(), "#00000000");
        gavAvatar.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String authorId = entity.getAuthor().getId();
                // Only the logged-in user's own id leads to MyProfileFragment, and every other
                // case, including a logged-out user, opens the other-user profile for the author's
                // id.
                if(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(authorId)) {
                    FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                 } else {
                     OthersProfileFragment.start(context, authorId);
                 }
            }
        });
        tvNickname.setText(entity.getAuthor().getNickName());
        // The repost label appears only when the entity has an original author, showing that
        // author's nickname after the prefix.
        if(entity.getOriginalAuthor() != null) {
            tvTranmit.setVisibility(VISIBLE);
            tvTranmit.setText("转发自　"+entity.getOriginalAuthor().getNickName());
        } else {
            tvTranmit.setVisibility(GONE);
        }
        ivMore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(moreListener != null) {
                    moreListener.onMoreClick(entity);
                }
            }
        });

        // The follow button is hidden only for a logged-in user who already follows the author or
        // is the author; logged-out users always see it, and tapping it sends them to login
        // through followAuthor.
        if(AppHelper.isLoggedIn() && (entity.getAuthor().isFollowed()
                || TextUtils.equals(UserSession.getInstance().getUserId(), entity.getAuthor().getId()))) {
            tvFollow.setVisibility(GONE);
        } else {
            tvFollow.setVisibility(VISIBLE);
            tvFollow.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    followAuthor(tvFollow, entity.getAuthor());
                }
            });
        }
        // A non-empty tip is shown as "nickname:tip" using the current author's nickname, and an
        // empty or null tip hides the line.
        if(TextUtils.isEmpty(entity.getContent().getTip())) {
            tvFeedVoteTranmitTitle.setVisibility(GONE);
        } else {
            tvFeedVoteTranmitTitle.setVisibility(VISIBLE);
            tvFeedVoteTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent().getTip());
        }


        // The vote view is seeded with the items, the content id, the chosen item id and whether a
        // vote was already cast, so it can show either the options or the results.
        fevFeedVoteItemVoteView.setVoteData(entity.getContent().getVoteItems(), entity.getContent().getId(),
                entity.getContent().getSupportItemId(), entity.getContent().isSupported());
        fevFeedVoteItemVoteView.setOnVoteListener(new FeedVoteView.VoteListener() {
            @Override
            public void onVote(String userId, final String itemId, final int position) {
                ApiClient.create(ContentApi.class).voteContent(userId, itemId).enqueue(new ApiCallback<JSONBase>(false) {
                    @Override
                    protected void onSuccess(JSONBase dataModel) {
                        // After a successful vote the entity records the chosen item and that a
                        // vote was made, and it adds one to the count of the item at the position
                        // reported by the vote view.
                        entity.getContent().setSupportItemId(itemId);
                        entity.getContent().setSupported(true);
                        JSONContentList.VoteItemEntity itemEntity = entity.getContent().getVoteItems().get(position);
                        itemEntity.setSupportCount(itemEntity.getSupportCount()+1);
                        // The label shows the stored total plus one but does not write it back, so
                        // a stored support count of 10 is shown as "11投票".
                        tvFeedVoteItemHeat.setText(String.valueOf(entity.getContent().getSupportCount()+1) + "投票");
                        fevFeedVoteItemVoteView.updateVoteResult(entity.getContent().getVoteItems(), entity.getContent().getId(), itemId);
                    }

                    @Override
                    protected void onFail(JSONBase dataModel) {
                        super.onFail(dataModel);
                        // If the vote fails, the vote view's images are re-enabled so the user can
                        // choose again.
                        fevFeedVoteItemVoteView.enableImages();
                    }
                });
            }
        });

        ivFeedVoteItemTransmit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This is the same login gate as the comment and praise buttons: show a toast and
                // open LoginActivity with need_new_activity set to false.
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    // The transmit screen is started from the fragment saved by bindContent, with
                    // the content id and the value 1002.
                    TransmitFragment.start(VoteDetailView.this.fragment, entity.getContent().getId(), 1002);

                }
            }
        });


        ivFeedVoteItemComment.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    // A logged-in comment tap is handed to the host listener, and nothing happens
                    // if no listener is set.
                    if(moreListener != null) {
                        moreListener.onCommentClick(entity);
                    }
                }
            }
        });
        // The praise button is configured before the heat text is written, but the praise callback
        // later overwrites that same text.
        setupPraiseButton(ivFeedVoteItemPraise, entity);
        // The initial counter uses the support count with the vote suffix, while a successful
        // praise rewrites it with the heat count and a different suffix.
        tvFeedVoteItemHeat.setText(entity.getContent().getSupportCount() + "投票");
        tvFeedVoteItemDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent().getAtUserMap(), null,null,null,null);
        // share target index passed on to ShareActivity
        weixinShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(entity, 0);
            }
        });
        weixinCircleShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(entity, 1);
            }
        });
        weiboShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareContent(entity, 2);
            }
        });
        qqShare.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * The share object is built from the entity each time, and shareType picks the target: 0 to 4
     * map in order to the weixin, weixin circle, weibo, qq and qzone buttons.
     */
    private void shareContent(JSONContentList.ContentEntity entity, int shareType) {
        ShareWebpageObject object = ShareWebpageObject.getShareObject(context, entity);
        ShareActivity.launchActivity(context, object, shareType, false);
    }

    /**
     * This enables the button, installs its handler and picks its icon from the current funned
     * state, so a rebind shows the entity's present state.
     */
    private void setupPraiseButton(final ImageView ivPraise, final JSONContentList.ContentEntity entity) {
        ivPraise.setEnabled(true);
        ivPraise.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    // Only content that has not been funned sends a request, and the button is
                    // disabled and shows the funned icon before the reply arrives, so repeated
                    // taps send nothing.
                    if(!entity.getContent().isFunned()) {
                        ivPraise.setEnabled(false);
                        ivPraise.setImageResource(R.mipmap.ic_feed_has_funned);
                        ApiClient.create(ContentApi.class).changeFunStatus(entity.getContent().getId(), "true", "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                            @Override
                            protected void onSuccess(JSONBase dataModel) {
                                // Checking isFunned again keeps the heat count from going up twice
                                // if the entity was already marked funned.
                                if(dataModel.isSuccess() && !entity.getContent().isFunned()) {
                                    entity.getContent().setFunned(true);
                                    // The heat count is kept as a string, so it is parsed,
                                    // increased and stored back: "41" becomes "42".
                                    entity.getContent().setHeatCount(""+ (Integer.valueOf(entity.getContent().getHeatCount()) + 1));
                                    ivPraise.setImageResource(R.mipmap.ic_feed_has_funned);
                                    tvFeedVoteItemHeat.setText(entity.getContent().getHeatCount() + "热度");
                                }
                            }
                        });
                    }
                }
            }
        });
        if(!entity.getContent().isFunned()) {
            ivPraise.setImageResource(R.mipmap.ic_feed_item_praise);
        } else {
            ivPraise.setImageResource(R.mipmap.ic_feed_has_funned);
        }
    }

    /**
     * A logged-out user gets an analytics event, a toast and the login screen; otherwise the
     * button is disabled until the follow request answers, so repeated taps are blocked.
     */
    private void followAuthor(final TextView followView, final JSONContentList.AuthorEntity author) {
        if (!AppHelper.isLoggedIn()) {
            MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
            ToastUtil.showShort(R.string.login_first);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("need_new_activity", false);
            context.startActivity(intent);
        } else {
            followView.setEnabled(false);
            ApiClient.create(ProfileApi.class).followUser(author.getId()).enqueue(new ApiCallback<JSONBase>(false) {
                @Override
                protected void onSuccess(JSONBase dataModel) {
                    // On success the author is marked followed, which keeps the button hidden on a
                    // later bindContent with the same entity.
                    author.setFollowed(true);
                    followView.setEnabled(true);
                    followView.setVisibility(GONE);
                    ToastUtil.showShort(getResources().getString(R.string.main_list_follow_success));
                }

                @Override
                protected void onFail(JSONBase dataModel) {
                    super.onFail(dataModel);
                    // ret code 9000 is treated as already followed
                    if (dataModel != null && dataModel.getRetCode() == 9000) {
                        author.setFollowed(true);
                        followView.setVisibility(GONE);
                    }
                    // The button is re-enabled after any failure, whether or not the failure was
                    // treated as already followed.
                    followView.setEnabled(true);
                }
            });
        }

    }

    /**
     * The listener replaces any earlier one, and passing null turns off the more and comment
     * callbacks.
     */
    public void setVoreMoreClickListener(VoteMoreListener listener) {
        moreListener = listener;
    }

    /**
     * The host implements this to handle the item menu and comment actions for the entity that was
     * bound.
     */
    public interface VoteMoreListener {
        void onMoreClick(JSONContentList.ContentEntity entity);
        void onCommentClick(JSONContentList.ContentEntity entity);
    }
}
