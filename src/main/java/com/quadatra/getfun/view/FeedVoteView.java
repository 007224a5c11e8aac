/*
 * Shows a vote between two pictures and reports the user's choice. The constructors inflate the
 * layout, bind the views and give both option columns the same height, derived from the screen
 * width. setVoteData fills the images and sets one of two states. In the open state, tapping a
 * picture sends a vote through the VoteListener once the user is logged in. In the closed state,
 * each option shows a bar and a count, and the chosen option is marked. updateVoteResult switches
 * straight to the closed state with new counts, and enableImages re-enables pictures that a tap
 * disabled.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;

import java.util.List;

public class FeedVoteView extends RelativeLayout {
    @BindView(R.id.sdv_vote_view_image1)
    SimpleDraweeView sdvVoteViewImage1;

    @BindView(R.id.iv_vote_view_vote1)
    ImageView ivVoteViewVote1;

    @BindView(R.id.v_vote_view_cover1)
    View vVoteViewCover1;

    @BindView(R.id.v_vote_view_vote1)
    View vVoteViewVote1;

    @BindView(R.id.tv_vote_view_vote_count1)
    TextView tvVoteViewVoteCount1;

    @BindView(R.id.iv_vote_view_voted1)
    ImageView ivVoteViewVoted1;

    @BindView(R.id.sdv_vote_view_image2)
    SimpleDraweeView sdvVoteViewImage2;

    @BindView(R.id.iv_vote_view_vote2)
    ImageView ivVoteViewVote2;

    @BindView(R.id.v_vote_view_cover2)
    View vVoteViewCover2;

    @BindView(R.id.v_vote_view_vote2)
    View vVoteViewVote2;

    @BindView(R.id.tv_vote_view_vote_count2)
    TextView tvVoteViewVoteCount2;

    @BindView(R.id.iv_vote_view_voted2)
    ImageView ivVoteViewVoted2;

    @BindView(R.id.rl_left)
    RelativeLayout leftLayout;

    @BindView(R.id.rl_right)
    RelativeLayout rightLayout;

    /**
     * Read when a picture is tapped, not when the listener is built, so the reported id comes from
     * the latest setVoteData call.
     */
    private String voteId;

    /**
     * May be null, in which case a tap while logged in only disables the pictures.
     */
    private VoteListener voteListener;

    public FeedVoteView(Context context) {
        super(context);
        initView();
    }

    public FeedVoteView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FeedVoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.vote_view_layout, this);
        ButterKnife.bind(this);
        // These casts assume both containers sit inside a LinearLayout in the inflated layout. Any
        // other parent type throws ClassCastException here.
        LinearLayout.LayoutParams leftLp = (LinearLayout.LayoutParams) leftLayout.getLayoutParams();
        LinearLayout.LayoutParams rightLp = (LinearLayout.LayoutParams) rightLayout.getLayoutParams();
        int w =  DeviceInfo.getScreenWidth() - DeviceInfo.dpToPx(2.0F);
        // Integer math multiplies before dividing: a width of 1074 px gives 1074 * 5 = 5370, then
        // 5370 / 6 = 895 px for both columns.
        int h = w * 5/6;
        rightLp.height = leftLp.height = h;
        leftLayout.setLayoutParams(leftLp);
        rightLayout.setLayoutParams(rightLp);
    }

    /**
     * options needs at least two entries. A null or empty list returns early after voteId is
     * stored, but a single entry makes get(1) throw. getImage must not return null, because equals
     * is called on its result. alreadyVoted chooses the open or closed state, and votedOptionId
     * matters only in the closed state.
     */
    public void setVoteData(List<JSONContentList.VoteItemEntity> options, String voteId, String votedOptionId, boolean alreadyVoted) {
        this.voteId = voteId;
        if (options == null || options.size() == 0) return;

        final JSONContentList.VoteItemEntity opt1 = options.get(0);
        final JSONContentList.VoteItemEntity opt2 = options.get(1);

        String image1 = opt1.getImage();
        String image2 = opt2.getImage();
        if (image1.equals("file://null")) {
            image1 = null;
        }
        if (image2.equals("file://null")) {
            image2 = null;
        }
        // Images load only when both are present. Otherwise the views keep whatever they showed
        // before.
        if (!TextUtils.isEmpty(image1) && !TextUtils.isEmpty(image2)) {
            int imageWidth = DeviceInfo.getScreenWidth() / 2;
            int imageHeight = getResources().getDimensionPixelSize(R.dimen.vote_image_height);
            // If either path is a local file, both images go through displayResized at half the
            // screen width and the vote_image_height dimension. Otherwise both load by URL with
            // the half-screen style.
            if (image1.startsWith("file://") || image2.startsWith("file://")) {
                ImageLoader.displayResized(sdvVoteViewImage1, image1, imageWidth, imageHeight);
                ImageLoader.displayResized(sdvVoteViewImage2, image2, imageWidth, imageHeight);
            } else {
                ImageLoader.display(sdvVoteViewImage1, image1, ImageUrls.IMAGE_STYLE.IMAGE_HALF_SCREEN_FIT);
                ImageLoader.display(sdvVoteViewImage2, image2, ImageUrls.IMAGE_STYLE.IMAGE_HALF_SCREEN_FIT);
            }
        }
        // Open state: the vote icons are shown, the results are hidden and the pictures are
        // re-enabled. Re-enabling also undoes a disable left by an earlier tap.
        if (!alreadyVoted) {
            sdvVoteViewImage1.setEnabled(true);
            sdvVoteViewImage2.setEnabled(true);
            ivVoteViewVote1.setVisibility(VISIBLE);
            ivVoteViewVote2.setVisibility(VISIBLE);
            ivVoteViewVoted1.setVisibility(GONE);
            ivVoteViewVoted2.setVisibility(GONE);
            vVoteViewCover1.setVisibility(GONE);
            vVoteViewCover2.setVisibility(GONE);
            vVoteViewVote1.setVisibility(GONE);
            vVoteViewVote2.setVisibility(GONE);
            tvVoteViewVoteCount1.setVisibility(GONE);
            tvVoteViewVoteCount2.setVisibility(GONE);
            OnClickListener onClickListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the user is not logged in, this opens LoginActivity with
                    // need_new_activity set to false and sends no vote. The pictures stay enabled.
                    if (!AppHelper.isLoggedIn()) {
                        ToastUtil.showShort(R.string.login_first);
                        Intent intent = new Intent(getContext(), LoginActivity.class);
                        intent.putExtra("need_new_activity", false);
                        getContext().startActivity(intent);
                    } else {
                        // Both pictures are disabled before the vote is reported, so further taps
                        // do nothing until enableImages runs or setVoteData sets the open state
                        // again.
                        sdvVoteViewImage1.setEnabled(false);
                        sdvVoteViewImage2.setEnabled(false);
                        if (voteListener != null) {
                            // The tapped view is identified by id. image1 gives opt1's id and
                            // index 0, and any other view gives opt2's id and index 1.
                            voteListener.onVote(FeedVoteView.this.voteId, v.getId() == sdvVoteViewImage1.getId() ? opt1.getId() : opt2.getId(), v.getId() == sdvVoteViewImage1.getId() ? 0 : 1);
                        }
                    }
                }
            };
            sdvVoteViewImage1.setOnClickListener(onClickListener);
            sdvVoteViewImage2.setOnClickListener(onClickListener);
        } else {
            ivVoteViewVote1.setVisibility(GONE);
            ivVoteViewVote2.setVisibility(GONE);
            vVoteViewCover1.setVisibility(VISIBLE);
            vVoteViewCover2.setVisibility(VISIBLE);
            vVoteViewVote1.setVisibility(VISIBLE);
            vVoteViewVote2.setVisibility(VISIBLE);
            tvVoteViewVoteCount1.setVisibility(VISIBLE);
            tvVoteViewVoteCount2.setVisibility(VISIBLE);

            // TextUtils.equals also matches two nulls. Any votedOptionId that does not equal
            // opt1's id, including null, marks option 2 as chosen.
            if (TextUtils.equals(votedOptionId, opt1.getId())) {
                ivVoteViewVoted1.setVisibility(VISIBLE);
                ivVoteViewVoted2.setVisibility(GONE);
            } else {
                ivVoteViewVoted1.setVisibility(GONE);
                ivVoteViewVoted2.setVisibility(VISIBLE);
            }

            // bar height grows with the vote count but stays bounded through atan
            int height = (int) (Math.atan(opt1.getSupportCount()) * 114.0);
            // Worked heights in dp: 0 votes gives atan(0) * 114 = 0; 1 vote gives 0.785 * 114 =
            // 89; 10 votes gives 1.471 * 114 = 167. The limit is about 1.571 * 114 = 179. The bar
            // is 2 dp wide and pinned to the bottom centre of its column.
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DeviceInfo.dpToPx(2.0F), DeviceInfo.dpToPx(height));
            params1.addRule(ALIGN_PARENT_BOTTOM);
            params1.addRule(CENTER_HORIZONTAL);
            vVoteViewVote1.setLayoutParams(params1);

            height = (int) (Math.atan(opt2.getSupportCount()) * 114.0);
            RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DeviceInfo.dpToPx(2.0F), DeviceInfo.dpToPx(height));
            params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
            vVoteViewVote2.setLayoutParams(params2);

            // Clearing the listeners makes the pictures ignore taps in the closed state, whatever
            // their enabled flag is.
            sdvVoteViewImage1.setOnClickListener(null);
            sdvVoteViewImage2.setOnClickListener(null);

            // The count text is the support count followed by a fixed label string.
            tvVoteViewVoteCount1.setText(opt1.getSupportCount() + "投票");
            tvVoteViewVoteCount2.setText(opt2.getSupportCount() + "投票");
        }
    }


    /**
     * Moves to the closed state without reloading the images or checking the list, so options
     * needs at least two entries or get throws. Bars, counts and the voted mark follow the same
     * rules as the closed branch of setVoteData.
     */
    public void updateVoteResult(List<JSONContentList.VoteItemEntity> options, String voteId,  String votedOptionId) {
        final JSONContentList.VoteItemEntity opt1 = options.get(0);
        final JSONContentList.VoteItemEntity opt2 = options.get(1);

        ivVoteViewVote1.setVisibility(GONE);
        ivVoteViewVote2.setVisibility(GONE);
        vVoteViewCover1.setVisibility(VISIBLE);
        vVoteViewCover2.setVisibility(VISIBLE);
        vVoteViewVote1.setVisibility(VISIBLE);
        vVoteViewVote2.setVisibility(VISIBLE);
        tvVoteViewVoteCount1.setVisibility(VISIBLE);
        tvVoteViewVoteCount2.setVisibility(VISIBLE);

        if (TextUtils.equals(votedOptionId, opt1.getId())) {
            ivVoteViewVoted1.setVisibility(VISIBLE);
            ivVoteViewVoted2.setVisibility(GONE);
        } else {
            ivVoteViewVoted1.setVisibility(GONE);
            ivVoteViewVoted2.setVisibility(VISIBLE);
        }

        // bar height grows with the vote count but stays bounded through atan
        int height = (int) (Math.atan(opt1.getSupportCount()) * 114.0);
        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(DeviceInfo.dpToPx(2.0F), DeviceInfo.dpToPx(height));
        params1.addRule(ALIGN_PARENT_BOTTOM);
        params1.addRule(CENTER_HORIZONTAL);
        vVoteViewVote1.setLayoutParams(params1);

        height = (int) (Math.atan(opt2.getSupportCount()) * 114.0);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(DeviceInfo.dpToPx(2.0F), DeviceInfo.dpToPx(height));
        params2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params2.addRule(RelativeLayout.CENTER_HORIZONTAL);
        vVoteViewVote2.setLayoutParams(params2);

        sdvVoteViewImage1.setOnClickListener(null);
        sdvVoteViewImage2.setOnClickListener(null);

        tvVoteViewVoteCount1.setText(opt1.getSupportCount() + "投票");
        tvVoteViewVoteCount2.setText(opt2.getSupportCount() + "投票");
    }

    /**
     * Reverses the disable done by a tap but leaves the click listeners as they are. After
     * updateVoteResult has cleared the listeners, this changes nothing about taps.
     */
    public void enableImages() {
        sdvVoteViewImage1.setEnabled(true);
        sdvVoteViewImage2.setEnabled(true);
    }

    /**
     * Replaces any earlier listener. Passing null stops votes from being reported.
     */
    public void setOnVoteListener(VoteListener voteListener) {
        this.voteListener = voteListener;
    }

    public interface VoteListener {
        void onVote(String voteId, String voteItemId, int voteIndex);
    }
}
