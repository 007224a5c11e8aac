/*
 * Feeds a ListView with recommended users. Each row shows the user's avatar, an optional title
 * badge and reason text, a follow toggle, and a nested grid of that user's content thumbnails. The
 * outer getView fills a recycled ViewHolder, then reuses or creates the inner GridViewAdapter
 * stored on the row's grid and hands it this user's id and contents. Taps on the avatar, the name
 * or any thumbnail open the user's profile, choosing the own-profile screen when the logged-in id
 * matches. bindFollowAction sends follow and unfollow requests, flips the user's followed flag on
 * success and redraws the whole list through notifyDataSetChanged.
 */
package com.quadatra.getfun.module.discover;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.GridViewInListView;
import com.quadatra.getfun.view.SquareSimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class AttendUsersAdapter extends BaseAdapter {

    /**
     * The backing list is shared by getCount, getItem and getView; addUsers appends to it and
     * clear empties it.
     */
    List<JSONContentList.RecommendUser> users = new ArrayList<JSONContentList.RecommendUser>();
    private Context context;

    public AttendUsersAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends in order after the existing rows, with no duplicate filtering, and then redraws the
     * list.
     */
    public void addUsers(List<JSONContentList.RecommendUser> bussinessEntities) {
        users.addAll(bussinessEntities);
        notifyDataSetChanged();
    }

    /**
     * Empties the list without notifying the view; the fragment follows each call with addUsers or
     * notifyDataSetChanged.
     */
    public void clear() {
        users.clear();
    }

    @Override
    public int getCount() {
        return users == null ? 0 : users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift whenever the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        // A null view means there is no row to recycle, so one is inflated and its holder is kept
        // in the tag; later calls then skip the view lookups.
        if (view == null) {
            view = LinearLayout.inflate(context, R.layout.adapter_attend_user, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final JSONContentList.RecommendUser recommendUser = users.get(position);
        ImageLoader.display(holder.avatar, recommendUser.getUser().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
        // The badge shows only when the first title has a non-empty icon, and titles beyond index
        // 0 are ignored. GONE in the else branch matters because a recycled row may still show the
        // previous user's badge.
        if (recommendUser.getUser().getTitles() != null && recommendUser.getUser().getTitles().size() != 0
                && !TextUtils.isEmpty(recommendUser.getUser().getTitles().get(0).getIcon())) {
            holder.darenTag.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.darenTag, recommendUser.getUser().getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
        } else {
            holder.darenTag.setVisibility(View.GONE);
        }
        holder.nickName.setText(recommendUser.getUser().getNickName());
        // An empty or null reason hides the text view, so a recycled row never keeps an old
        // reason.
        if (TextUtils.isEmpty(recommendUser.getUser().getRecommendReason())) {
            holder.description.setVisibility(View.GONE);
        } else {
            holder.description.setVisibility(View.VISIBLE);
            holder.description.setText(recommendUser.getUser().getRecommendReason());
        }
        // The follow button is hidden on the viewer's own row. The comparison is done on strings,
        // so user id 42 matches a session id of "42".
        if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(String.valueOf(recommendUser.getUser().getId()))) {
            holder.fun.setVisibility(View.GONE);
        } else {
            holder.fun.setVisibility(View.VISIBLE);
            bindFollowAction(recommendUser, holder.fun);
        }

        ArrayList<JSONContentList.RecommendUserContent> contents = users.get(position).getContents();
        GridViewAdapter gridViewAdapter;
        // The inner adapter is created once per row view and reused when the row is recycled; only
        // its user id and contents are replaced below.
        if (holder.mGridView.getAdapter() == null) {
            gridViewAdapter = new GridViewAdapter();
            holder.mGridView.setAdapter(gridViewAdapter);
        } else {
            gridViewAdapter = (GridViewAdapter) holder.mGridView.getAdapter();
        }
        gridViewAdapter.setUserId(String.valueOf(recommendUser.getUser().getId()));
        // setContents stores this user's list by reference, and notifyDataSetChanged makes the
        // grid redraw for the new user.
        gridViewAdapter.setContents(contents);
        gridViewAdapter.notifyDataSetChanged();

        // A fresh listener is built on every bind so it captures this position's user rather than
        // the user the recycled row showed before.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.umeng.analytics.MobclickAgent.onEvent(context,"gfn_tj_01_01_01_1");
                // The same id-to-string comparison as the follow-button check decides between the
                // own-profile fragment and another user's profile.
                String accountId = String.valueOf(recommendUser.getUser().getId());
                if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(accountId)) {
                    FragmentCacheActivity.startFragment(context, MyProfileFragment.class.getName(), null);
                } else {
                    OthersProfileFragment.start(context, accountId);
                }
            }
        };
        holder.avatar.setOnClickListener(listener);
        holder.nickName.setOnClickListener(listener);
        return view;
    }

    /**
     * Holds one row's views; the fields are package-visible because the binder assigns them
     * directly.
     */
    class ViewHolder {
        @BindView(R.id.sdv_avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.tv_nickname)
        TextView nickName;
        @BindView(R.id.tv_description)
        TextView description;
        @BindView(R.id.tv_fun)
        TextView fun;
        @BindView(R.id.gridView)
        GridViewInListView mGridView;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * A per-row adapter for one user's thumbnails; userId is the profile that every cell opens.
     */
    public class GridViewAdapter extends BaseAdapter {
        List<JSONContentList.RecommendUserContent> contents = new ArrayList<JSONContentList.RecommendUserContent>();
        private String userId;

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setContents(List<JSONContentList.RecommendUserContent> contents) {
            this.contents = contents;
        }

        @Override
        public int getCount() {
            // A null contents list yields an empty grid rather than an exception.
            return contents == null ? 0 : contents.size();
        }

        @Override
        public Object getItem(int i) {
            return contents.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            GridViewHolder gridViewHolder;
            if (convertView == null) {
                convertView = LinearLayout.inflate(context, R.layout.adapter_discover_gridview_picture, null);
                gridViewHolder = new GridViewHolder(convertView);
                convertView.setTag(gridViewHolder);
            } else {
                gridViewHolder = (GridViewHolder) convertView.getTag();
            }
            // four thumbnails per row, after the horizontal margins
            int padding = DeviceInfo.dpToPx(80.0F);
            // Example: if dpToPx(80) returns 240 on a 1080 px wide screen, each thumbnail is (1080
            // - 240) / 4 = 210 px wide. Integer division drops any remainder.
            int imageWidth = (DeviceInfo.getScreenWidth() - padding) / 4;
            // The cast requires the thumbnail's parent in the cell layout to be a RelativeLayout;
            // only the width is changed here.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) gridViewHolder.simpleDraweeView.getLayoutParams();
            layoutParams.width = imageWidth;
            gridViewHolder.simpleDraweeView.setLayoutParams(layoutParams);
            // When an entry is null or has no image, nothing is loaded into the cell.
            if (contents.get(position) != null && !TextUtils.isEmpty(contents.get(position).getImage())) {
                ImageLoader.display(gridViewHolder.simpleDraweeView, contents.get(position).getImage(), ImageUrls.IMAGE_STYLE.IMAGE_3_SQUARES);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // userId is read at click time, so it reflects the last setUserId call on this
                    // adapter.
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                        FragmentCacheActivity.startFragment(context, MyProfileFragment.class.getName(), null);
                    } else {
                        OthersProfileFragment.start(context, userId);
                    }
                }
            });
            return convertView;
        }

        class GridViewHolder {
            @BindView(R.id.simpleDraweeView)
            SquareSimpleDraweeView simpleDraweeView;
            @BindView(R.id.iv_gif)
            ImageView gifTag;
            @BindView(R.id.iv_video_tag)
            ImageView videoTag;

            public GridViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }

    /**
     * Applies the label, text colour and background in one place. The color must be a string
     * Color.parseColor accepts, such as "#aaaaaa", or it throws IllegalArgumentException.
     */
    public void setFollowButton(TextView followView, String text, String color, int res) {
        followView.setText(text);
        followView.setTextColor(Color.parseColor(color));
        followView.setBackgroundResource(res);
    }

    private void bindFollowAction(final JSONContentList.RecommendUser recommendUser, final TextView followView) {
        // A logged-out viewer always sees the follow state, even when the stored flag says
        // followed.
        if (AppHelper.isLoggedIn() && recommendUser.getUser().isFollowed()) {
            setFollowButton(followView, context.getResources().getString(R.string.has_collected), "#aaaaaa", R.drawable.shape_my_funed);
        } else {
            setFollowButton(followView, context.getResources().getString(R.string.collect), "#07aa81", R.drawable.shape_my_fun_bg);
        }
        // Re-enables the button because a recycled row may carry a view that an earlier request
        // disabled.
        followView.setEnabled(true);
        followView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // There are three outcomes: a logged-out viewer is sent to login, an
                // already-followed user needs confirmation before unfollowing, and anyone else is
                // followed at once.
                if (!AppHelper.isLoggedIn()) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else if (recommendUser.getUser().isFollowed()) {
                    CustomDialog dialog = new CustomDialog(context);
                    dialog.setTitleText(context.getString(R.string.cancel_collect));
                    dialog.setMessageText(context.getString(R.string.is_cancel_follow,
                            recommendUser.getUser().getNickName()));
                    dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Disabling the tapped view blocks repeat taps until one of the
                            // callbacks re-enables it.
                            v.setEnabled(false);
                            ApiClient.create(ProfileApi.class).
                                    cancelFollow(String.valueOf(recommendUser.getUser().getId())).
                                    enqueue(new ApiCallback<JSONBase>(false) {
                                        @Override
                                        protected void onSuccess(JSONBase result) {
                                            v.setEnabled(true);
                                            // Only the model flag changes here;
                                            // notifyDataSetChanged re-runs getView, which restyles
                                            // the button from that flag.
                                            recommendUser.getUser().setFollowed(false);
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        protected void onFail(JSONBase result) {
                                            super.onFail(result);
                                            // A retCode of 9001 marks the user as followed again
                                            // and redraws; any other failure leaves the flag
                                            // unchanged.
                                            if (result != null && result.getRetCode() == 9001) {
                                                recommendUser.getUser().setFollowed(true);
                                                notifyDataSetChanged();
                                            }
                                            v.setEnabled(true);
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
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_tj_01_01_02_1");
                    // The button stays disabled for the duration of the request, and both
                    // callbacks turn it back on.
                    v.setEnabled(false);
                    ApiClient.create(ProfileApi.class).
                            followUser(String.valueOf(recommendUser.getUser().getId())).
                            enqueue(new ApiCallback<JSONBase>(false) {
                                @Override
                                protected void onSuccess(JSONBase result) {
                                    v.setEnabled(true);
                                    recommendUser.getUser().setFollowed(true);
                                    notifyDataSetChanged();
                                }

                                @Override
                                protected void onFail(JSONBase result) {
                                    super.onFail(result);
                                    // A retCode of 9000 is handled like a success and marks the
                                    // user as followed.
                                    if (result != null && result.getRetCode() == 9000) {
                                        recommendUser.getUser().setFollowed(true);
                                        notifyDataSetChanged();
                                    }
                                    v.setEnabled(true);
                                }
                            });
                }
            }
        });
    }

}
