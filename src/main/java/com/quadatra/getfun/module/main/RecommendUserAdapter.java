/*
 * Shows recommended-user cards in a RecyclerView. Each card has an avatar, a blurred copy of the
 * avatar as its background, an optional reason and title badge, up to three content thumbnails and
 * a follow button. Binding reads a list of RecommendUser entries; taps open a profile or a content
 * detail page. Following a user removes that card once the server answers, and when three or fewer
 * cards remain the adapter fetches more users and appends them to the same list. Unfollowing goes
 * through a confirmation dialog and only restyles the card.
 */
package com.quadatra.getfun.module.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BitmapUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.module.my.PublishApi;
import com.quadatra.getfun.profile.ProfileApi;
import android.support.v7.widget.RecyclerView;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list passed in is kept by reference, so the removals and appends made here change the
     * caller's list too.
     */
    private ArrayList<JSONContentList.RecommendUser> recommendUsers;
    /**
     * An empty userId selects nearby-user loading and the one-time refresh after a first follow;
     * otherwise more users are loaded as recommendations for this id.
     */
    private String userId;

    public RecommendUserAdapter(ArrayList<JSONContentList.RecommendUser> recommendUsers, Context context, String userId) {
        this.recommendUsers = recommendUsers;
        this.context = context;
        this.userId = userId;
    }

    /**
     * Does not notify the RecyclerView; the caller must trigger a refresh after swapping the list.
     */
    public void setRecommendUsers(ArrayList<JSONContentList.RecommendUser> recommendUsers) {
        this.recommendUsers = recommendUsers;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_recommend_user_item_layout, null);
        RecUserViewHolder recommendUserViewHolder = new RecUserViewHolder(view);
        return recommendUserViewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        RecUserViewHolder viewHolder = (RecUserViewHolder) holder;
        // A card whose entry has no user is left untouched, keeping whatever the recycled holder
        // showed last.
        final JSONContentList.AuthorEntity author = recommendUsers.get(position).getUser();
        if (author == null) {
            return;
        }
        // contents must be non-null, since its size is read right away to choose how many
        // thumbnails to show.
        final List<JSONContentList.RecommendUserContent> contents = recommendUsers.get(position).getContents();
        viewHolder.tvNickName.setText(author.getNickName());
        // The reason line is collapsed when the reason is null or empty, so it leaves no gap.
        if (TextUtils.isEmpty(author.getRecommendReason())) {
            viewHolder.tvDescription.setVisibility(View.GONE);
        } else {
            viewHolder.tvDescription.setVisibility(View.VISIBLE);
            viewHolder.tvDescription.setText(author.getRecommendReason());
        }
        // The blurred background arrives asynchronously, while the sharp avatar is set through
        // ImageLoader right after.
        loadBlurredBackground(author.getAvatar(), viewHolder.blurBackground);
        ImageLoader.display(viewHolder.sdvAvatar, author.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
        // With zero contents all thumbnails are hidden, so a recycled holder shows none.
        if (contents.size() == 1) {
            viewHolder.sdvAvatar1.setVisibility(View.VISIBLE);
            viewHolder.sdvAvatar2.setVisibility(View.GONE);
            viewHolder.sdvAvatar3.setVisibility(View.GONE);
            ImageLoader.display(viewHolder.sdvAvatar1, contents.get(0).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
        } else if (contents.size() == 2) {
            viewHolder.sdvAvatar1.setVisibility(View.VISIBLE);
            viewHolder.sdvAvatar2.setVisibility(View.VISIBLE);
            viewHolder.sdvAvatar3.setVisibility(View.GONE);
            ImageLoader.display(viewHolder.sdvAvatar1, contents.get(0).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            ImageLoader.display(viewHolder.sdvAvatar2, contents.get(1).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
        } else if (contents.size() > 2) {
            viewHolder.sdvAvatar1.setVisibility(View.VISIBLE);
            viewHolder.sdvAvatar2.setVisibility(View.VISIBLE);
            viewHolder.sdvAvatar3.setVisibility(View.VISIBLE);
            ImageLoader.display(viewHolder.sdvAvatar1, contents.get(0).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            ImageLoader.display(viewHolder.sdvAvatar2, contents.get(1).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            ImageLoader.display(viewHolder.sdvAvatar3, contents.get(2).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
        } else {
            viewHolder.sdvAvatar1.setVisibility(View.GONE);
            viewHolder.sdvAvatar2.setVisibility(View.GONE);
            viewHolder.sdvAvatar3.setVisibility(View.GONE);
        }
        // Each thumbnail opens the detail page of the content in its slot: 0, 1 or 2.
        viewHolder.sdvAvatar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailFragment.start(context, String.valueOf(contents.get(0).getId()));
            }
        });
        viewHolder.sdvAvatar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailFragment.start(context, String.valueOf(contents.get(1).getId()));
            }
        });
        viewHolder.sdvAvatar3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DetailFragment.start(context, String.valueOf(contents.get(2).getId()));
            }
        });
        // The badge appears only when the first title carries a non-empty icon; extra titles are
        // ignored.
        if (author.getTitles() == null || author.getTitles().size() == 0 || TextUtils.isEmpty(author.getTitles().get(0).getIcon())) {
            viewHolder.darenTag.setVisibility(View.GONE);
        } else {
            viewHolder.darenTag.setVisibility(View.VISIBLE);
            ImageLoader.display(viewHolder.darenTag, author.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
        }
        // Logged-out users see the button on every card; a logged-in user sees it on every card
        // except their own.
        if (!AppHelper.isLoggedIn() || !UserSession.getInstance().getUserId().equals(author.getId())) {
            viewHolder.tvFollow.setVisibility(View.VISIBLE);
            bindFollowButton(author, viewHolder.tvFollow, position);
        } else {
            viewHolder.tvFollow.setVisibility(View.GONE);
        }
        // Tapping the card opens the user's own profile screen when the author is the logged-in
        // user, and the other-user profile screen otherwise.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String userId = author.getId();
                if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                    FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                } else {
                    OthersProfileFragment.start(context, userId);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can exist before any data is set.
        return recommendUsers == null ? 0 : recommendUsers.size();
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor and stay set for the holder's
     * life.
     */
    static class RecUserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView sdvAvatar;
        @BindView(R.id.tv_nickName)
        TextView tvNickName;
        @BindView(R.id.tv_description)
        TextView tvDescription;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;
        @BindView(R.id.blurBackground)
        MyImageView blurBackground;
        @BindView(R.id.sdv_avatar1)
        SimpleDraweeView sdvAvatar1;
        @BindView(R.id.sdv_avatar2)
        SimpleDraweeView sdvAvatar2;
        @BindView(R.id.sdv_avatar3)
        SimpleDraweeView sdvAvatar3;


        RecUserViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

    /**
     * color must be a string Color.parseColor accepts, such as "#07aa81", or parseColor throws.
     */
    private void setFollowButtonStyle(TextView followButton, String text, String color, int bgResId) {
        followButton.setText(text);
        followButton.setTextColor(Color.parseColor(color));
        followButton.setBackgroundResource(bgResId);
    }

    private void bindFollowButton(final JSONContentList.AuthorEntity author, final TextView followButton, final int position) {
        // Logged-out users always see the follow style, even when the entry is marked as followed.
        if (AppHelper.isLoggedIn() && author.isFollowed()) {
            setFollowButtonStyle(followButton, context.getResources().getString(R.string.has_collected), "#aaaaaa", R.drawable.shape_my_funed);
        } else {
            setFollowButtonStyle(followButton, context.getResources().getString(R.string.collect), "#07aa81", R.drawable.shape_my_fun_bg);
        }
        // Re-enabled on each bind because a click below disables the view while a request is in
        // flight, and a recycled view could keep that state.
        followButton.setEnabled(true);
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Following needs a session: the tap logs an analytics event, shows a toast and
                // opens the login screen.
                if (!AppHelper.isLoggedIn()) {
                    MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else if (author.isFollowed()) {
                    CustomDialog dialog = new CustomDialog(context);
                    dialog.setTitleText(context.getString(R.string.cancel_collect));
                    dialog.setMessageText(context.getString(R.string.is_cancel_follow, author.getNickName()));
                    dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabled until the response arrives, so repeated taps cannot send
                            // duplicate unfollow requests.
                            view.setEnabled(false);
                            ApiClient.create(ProfileApi.class).cancelFollow(author.getId()).enqueue(new ApiCallback<JSONBase>(false) {

                                @Override
                                protected void onSuccess(JSONBase result) {
                                    view.setEnabled(true);
                                    // Only the flag changes and the card stays; the full refresh
                                    // rebinds the button in its follow style.
                                    author.setFollowed(false);
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void onFail(JSONBase result) {
                                    super.onFail(result);
                                    // A 9001 ret code marks the author as followed again; the
                                    // button is re-enabled on every failure.
                                    if (result != null && result.getRetCode() == 9001) {
                                        author.setFollowed(true);
                                        notifyDataSetChanged();
                                    }
                                    view.setEnabled(true);
                                }
                            });
                        }
                    });
                    dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    dialog.show();
                } else {
                    MobclickAgent.onEvent(context, "gfn_zy_03_02_01_1");
                    // Disabled until the follow request returns, to block duplicate requests.
                    view.setEnabled(false);
                    ApiClient.create(ProfileApi.class).followUser(author.getId()).enqueue(new ApiCallback<JSONBase>(false) {
                        @Override
                        protected void onSuccess(JSONBase result) {
                            view.setEnabled(true);
                            // The flag is set before removal, so the shared entity reads as
                            // followed wherever else it is shown.
                            author.setFollowed(true);
                            // The card's current index is looked up, since the list may have
                            // shifted before the response arrived.
                            int index = indexOfAuthor(author);
                            if (index >= 0) {
                                removeRecommendUser(index);
                            }
                            // The flag is written before the refresh, so this refresh runs only on
                            // the first follow in nearby-user mode.
                            if (TextUtils.isEmpty(userId) && !PrefUtil.getBoolean("has_show_action_tip", false)) {
                                PrefUtil.putBoolean("has_show_action_tip", true);
                                //第一次关注人的时候，强制刷新
                                FeedManager.getInstance().dispatchRefresh();
                            }

                        }

                        @Override
                        protected void onFail(JSONBase result) {
                            super.onFail(result);
                            // A 9000 ret code is handled like success: the author is marked
                            // followed and the card is removed, but the feed is not refreshed.
                            if (result != null && result.getRetCode() == 9000) {
                                author.setFollowed(true);
                                int index = indexOfAuthor(author);
                                if (index >= 0) {
                                    removeRecommendUser(index);
                                }
                            }
                            view.setEnabled(true);
                        }
                    });
                }
            }
        });
    }

    /**
     * The card is removed from the list first. For example, going from 5 cards to 4 leaves more
     * than 3, so the list is only redrawn. Going from 4 cards to 3 starts a fetch, and the redraw
     * waits for that fetch to answer.
     */
    private void removeRecommendUser(int position) {
        recommendUsers.remove(position);
        if (recommendUsers.size() <= 3) {
            loadRecommendUsers();
        } else {
            notifyDataSetChanged();
        }
    }

    /**
     * Matches by object identity, so it finds only the same AuthorEntity instance and returns -1
     * if the card is already gone or the list was replaced.
     */
    private int indexOfAuthor(JSONContentList.AuthorEntity author) {
        for (int i = 0; i < recommendUsers.size(); i++) {
            if (recommendUsers.get(i).getUser() == author) {
                return i;
            }
        }
        return -1;
    }

    private void loadRecommendUsers() {
        if (TextUtils.isEmpty(userId)) {
            String accessToken = AppHelper.getAccessToken();
            String latitudeStr = PrefUtil.getString("latitude", "");
            // A missing stored coordinate becomes 0; a stored value that is not numeric makes
            // parseDouble throw.
            Double latitude = TextUtils.isEmpty(latitudeStr) ? 0 : Double.parseDouble(latitudeStr);
            String longitudeStr = PrefUtil.getString("longitude", "");
            Double longitude = TextUtils.isEmpty(longitudeStr) ? 0 : Double.parseDouble(longitudeStr);
            // Longitude is passed before latitude in this call.
            ApiClient.create(FeedApi.class).getAttendUsers(accessToken, longitude, latitude, 2L).enqueue(new ApiCallback(false) {
                @Override
                protected void onSuccess(JSONBase result) {
                    onUsersLoaded((JSONAttendUsers) result);
                }

                protected void onUsersLoaded(JSONAttendUsers model) {
                    if (model != null && model.getData() != null && model.getData().size() > 0) {
                        // New users are appended to the existing list without removing duplicates.
                        // The redraw runs even when no data came back, so the card removal still
                        // shows.
                        recommendUsers.addAll(model.getData());
                    }
                    notifyDataSetChanged();
                }

                @Override
                protected void onFail(JSONBase result) {
                    super.onFail(result);
                    // On failure the list is still redrawn, so the removed card disappears even
                    // though nothing was appended.
                    notifyDataSetChanged();
                }
            });
        } else {
            // userId must be a numeric string here, or Long.valueOf throws.
            ApiClient.create(PublishApi.class).getRecommendUsers(Long.valueOf(userId), 20, false).enqueue(new ApiCallback(false) {
                @Override
                protected void onSuccess(JSONBase result) {
                    onUsersLoaded((JSONAttendUsers) result);
                }

                protected void onUsersLoaded(JSONAttendUsers model) {
                    if (model != null && model.getData() != null && model.getData().size() > 0) {
                        recommendUsers.addAll(model.getData());
                    }
                    notifyDataSetChanged();
                }

                @Override
                protected void onFail(JSONBase result) {
                    super.onFail(result);
                    notifyDataSetChanged();
                }
            });
        }

    }

    /**
     * Loads the avatar URL with a thumbnail suffix sized from 270 by 110 dp in pixels. It decodes
     * the image through the Fresco pipeline, blurs it with radius 20 and shows the result in
     * imageView.
     */
    private void loadBlurredBackground(String url, final ImageView imageView) {
        String headerImage = url + String.format(ImageUrls.thumbnailTemplate, DeviceInfo.dpToPx(270), DeviceInfo.dpToPx(110));
        ImageRequest request =
                ImageRequestBuilder.newBuilderWithSource(Uri.parse(headerImage))
                        .setAutoRotateEnabled(true)
                        .setProgressiveRenderingEnabled(true)
                        .build();
        Fresco.getImagePipeline().fetchDecodedImage(request, null)
                .subscribe(new BaseBitmapDataSubscriber() {
                               @Override
                               public void onNewResultImpl(final Bitmap bitmap) {
                                   // CallerThreadExecutor runs this callback on whichever thread
                                   // delivers the result, so the blur happens there and post hands
                                   // the finished bitmap to the view's UI thread.
                                   final Bitmap blured = BitmapUtil.blurBitmap(bitmap, 20);
                                   imageView.post(new Runnable() {
                                       @Override
                                       public void run() {
                                           //blured是模糊的bitmap
                                           imageView.setImageBitmap(blured);
                                       }
                                   });
                               }

                               // A failed fetch leaves the view showing whatever image it already
                               // had.
                               @Override
                               public void onFailureImpl(DataSource dataSource) {
                               }
                           },
                        CallerThreadExecutor.getInstance());
    }
}
