/*
 * Feeds a sticky-header list from the shared FeedManager singleton. getCount and getItem lay out
 * one flat index space: publishing drafts first, then an optional top-users or broadcast-lives
 * block, an optional idol-live row, and the content list with an optional in-flow ad placed after
 * its sixth content. getItemViewType maps each item to one of nine view types, and getView and
 * getHeaderView dispatch on that type to builders that reuse tagged ButterKnife holders. Header
 * rows carry the author bar with its more-menu and follow button; body rows wire share, comment,
 * praise, forward and vote actions that call the remote APIs, change the shared entity objects and
 * then call notifyDataSetChanged so the next bind shows the change. The hosting HomeFragment and
 * the CommentClickListener receive comment input and host the fragments launched from rows.
 */
package com.quadatra.getfun.module.main;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.module.detail.CommentDetailFragment;
import com.quadatra.getfun.module.login.LoginActivity;
import com.quadatra.getfun.module.my.MyProfileFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.module.pickphotos.GifEditFragment;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.module.publish.TransmitFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.publish.PublishService;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import com.quadatra.getfun.sync.LocationHelper;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.LogUtil;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.CustomJCVideoPlayer;
import com.quadatra.getfun.view.EightPicture;
import com.quadatra.getfun.view.FeedVoteView;
import com.quadatra.getfun.view.FivePicture;
import com.quadatra.getfun.view.FourPicture;
import com.quadatra.getfun.view.ListViewInListView;
import com.quadatra.getfun.view.NinePicture;
import com.quadatra.getfun.view.OnePicture;
import com.quadatra.getfun.view.SevenPicture;
import com.quadatra.getfun.view.SixPicture;
import com.quadatra.getfun.view.ThreePicture;
import com.quadatra.getfun.view.TwoPicture;

import java.util.ArrayList;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Keeps no list of its own: every count, type and item lookup reads FeedManager at call time, so
 * any change made there must be followed by notifyDataSetChanged before the list asks for rows
 * again, or positions and counts fall out of step.
 */
public class HomeAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Used to inflate layouts, start activities, show dialogs and read string resources for every
     * row and click handler.
     */
    private Context context;
    /**
     * May be null; the comment buttons check it before calling, so a null listener only turns
     * comment clicks into no-ops for logged-in users.
     */
    private CommentClickListener commentListener;
    /**
     * The FeedManager singleton, shared with every other caller of getInstance; it owns the
     * contents, publishing drafts, live, top-user and ad data this adapter renders.
     */
    private FeedManager dataManager;
    /**
     * Set as the comment listener of each nested CommentAdapter and passed as the host to
     * CommentDetailFragment.start and TransmitFragment.start.
     */
    private HomeFragment fragment;

    /**
     * Takes the FeedManager instance at construction and keeps that reference for its whole life.
     */
    public HomeAdapter(Context context, CommentClickListener commentListener, HomeFragment fragment) {
        this.context = context;
        this.dataManager = FeedManager.getInstance();
        this.commentListener = commentListener;
        this.fragment = fragment;
    }

    /**
     * Builds the author bar above each row. Types 2, 3, 4 and 6 and any unmatched type return the
     * inflated header with its content hidden; type 5 uses the idol live's vj as author; types 0,
     * 1 and 7 use the content's author and add the forward line, more-menu and follow button.
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        // All headers share one layout, so a non-null convertView is reused without checking the
        // class of its tag.
        HeaderViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_header_item_layout, null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }
        else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        int type = getItemViewType(position);

        // Recommended users, the top block, publishing drafts and the ad have no author bar, so
        // the header collapses to nothing for them.
        if (type == 2 || type == 3 || type == 4 || type == 6) {
            holder.contentView.setVisibility(View.GONE);
            return convertView;
        }
        else {
            holder.contentView.setVisibility(View.VISIBLE);
        }

        final JSONContentList.AuthorEntity author;

        // The live row shows only avatar, badge and name; the more-menu and follow button apply to
        // posts, so both are hidden.
        if (type == 5) {
            author = dataManager.getIdolLive().getVj();
            holder.ivMore.setVisibility(View.GONE);
            holder.tvFollow.setVisibility(View.GONE);
        }
        else if (type == 0 || type == 1 || type == 7) {
            // The cast holds because types 0, 1 and 7 are only produced for ContentEntity items in
            // getItemViewType.
            final JSONContentList.ContentEntity content = (JSONContentList.ContentEntity) getItem(position);
            author = content.getAuthor();

            // A non-empty reason text wins over the forwarded-from line; only when there is no
            // reason and an original author exists does the line read "转发自 " plus that author's
            // nickname and become clickable.
            if (content.getContent() != null && !TextUtils.isEmpty(content.getContent().getReason())) {
                holder.tvTranmit.setVisibility(View.VISIBLE);
                holder.tvTranmit.setText(content.getContent().getReason());
            }
            else if (content.getOriginalAuthor() != null) {
                holder.tvTranmit.setVisibility(View.VISIBLE);
                holder.tvTranmit.setText("转发自 " + content.getOriginalAuthor().getNickName());
                holder.tvTranmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String id = content.getOriginalAuthor().getId();
                        // Opens the viewer's own profile screen when logged in and the original
                        // author is that user; every other case opens the other-user profile by
                        // id.
                        if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(id)) {
                            FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), null);
                        }
                        else {
                            OthersProfileFragment.start(context, id);
                        }
                    }
                });
            }
            else {
                // Neither a reason nor an original author: the forward line is hidden.
                holder.tvTranmit.setVisibility(View.GONE);
            }

            holder.ivMore.setVisibility(View.VISIBLE);
            // The menu offered depends on who is looking: the post's owner gets share and delete,
            // a follower of the author gets share and a push-notification toggle, and anyone else
            // gets share and dislike.
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // One dialog instance per tap; the chosen branch fills its items and shows it.
                    final CustomDialog dialog = new CustomDialog(context);
                    // TextUtils.equals treats two nulls as equal, so a null user id compared with
                    // a null author id also takes the owner branch.
                    if (TextUtils.equals(AppHelper.getUserId(), content.getAuthor().getId())) {
                        dialog.setItems(new String[]{"分享", "删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_06_1");
                                        com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击分享");
                                        ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, content);
                                        ShareActivity.launchActivity(context, shareObject, true, true);
                                        break;
                                    case 1:
                                        // Delete runs asynchronously; only on success is the
                                        // content removed from FeedManager and the list refreshed,
                                        // so a failed call leaves the row in place.
                                        ApiClient.create(ContentApi.class).deleteContent(content.getContent().getId()).enqueue(new ApiCallback<JSONBase>(false) {
                                            @Override
                                            protected void onSuccess(JSONBase data) {
                                                ToastUtil.showShort("删除成功");
                                                FeedManager.getInstance().removeContent(content.getContent().getId());
                                                notifyDataSetChanged();
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
                        return;
                    }

                    // The second label is chosen from the author's current push flag, so it reads
                    // "关闭发布通知" (turn off) when push is on and "开启发布通知" (turn on) when it is off.
                    if (content.getAuthor().isFollowed()) {
                        dialog.setItems(new String[]{"分享", content.getAuthor().isReceivePush() ? "关闭发布通知" : "开启发布通知"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_06_1");
                                        ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, content);
                                        ShareActivity.launchActivity(context, shareObject, true, true);
                                        break;
                                    case 1:
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_07_1");
                                        com.tracking.sdk.core.Tracker.getInstance().track(context, "首页打开/关闭发布通知");
                                        // The flag is read again at click time, so the request
                                        // sent matches the label the user saw; the local flag
                                        // flips only after the server confirms.
                                        if (content.getAuthor().isReceivePush()) {
                                            // The author id string is parsed as a long here; a
                                            // non-numeric id makes Long.valueOf throw
                                            // NumberFormatException before any request is made.
                                            ApiClient.create(FeedApi.class).deleteAllowPush(AppHelper.getAccessToken(), Long.valueOf(content.getAuthor().getId())).
                                                    enqueue(new ApiCallback<JSONBase>(false) {
                                                        @Override
                                                        protected void onSuccess(JSONBase data) {
                                                            content.getAuthor().setReceivePush(false);
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                        }
                                        else {
                                            ApiClient.create(FeedApi.class).addAllowPush(AppHelper.getAccessToken(), Long.valueOf(content.getAuthor().getId()).longValue()).
                                                    enqueue(new ApiCallback<JSONBase>(false) {
                                                        @Override
                                                        protected void onSuccess(JSONBase data) {
                                                            content.getAuthor().setReceivePush(true);
                                                            notifyDataSetChanged();
                                                        }
                                                    });
                                        }
                                        break;
                                }
                            }
                        }).show();
                    }
                    else if (!content.getAuthor().isFollowed()) {
                        dialog.setItems(new String[]{"分享", "不喜欢"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_06_1");
                                        ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, content);
                                        ShareActivity.launchActivity(context, shareObject, true, true);
                                        break;
                                    case 1:
                                        // A successful dislike drops the content from the shared
                                        // list the same way delete does, so the row disappears on
                                        // the next refresh.
                                        ApiClient.create(MiscApi.class).dislikeContent(content.getContent().getId()).enqueue(new ApiCallback<JSONBase>(false) {
                                            @Override
                                            protected void onSuccess(JSONBase data) {
                                                FeedManager.getInstance().removeContent(content.getContent().getId());
                                                notifyDataSetChanged();
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
                    }
                }
            });

            // The follow button hides for the viewer's own posts and for authors already followed;
            // otherwise it is shown and wired to setupFollowButton.
            if ((AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(content.getAuthor().getId()))
                    || content.getAuthor().isFollowed()) {
                holder.tvFollow.setVisibility(View.GONE);
            }
            else {
                holder.tvFollow.setVisibility(View.VISIBLE);
                // Captured as a final local so the click handler disables and hides the exact
                // TextView that was tapped.
                final TextView followButton = holder.tvFollow;
                holder.tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setupFollowButton(followButton, content.getAuthor());
                    }
                });
            }
        }
        else {
            holder.contentView.setVisibility(View.GONE);
            return convertView;
        }

        // Avatar, badge, nickname and profile link below are shared by the live row and the post
        // rows.
        String avatar = author != null ? author.getAvatar() : "";
        ImageLoader.display(holder.gavAvatar, avatar, ImageUrls.IMAGE_STYLE.IMAGE_SMALL);

        // A badge shows only when the author has at least one title and the first title has a
        // non-empty icon URL; otherwise the badge view is hidden so a reused header drops the old
        // icon.
        if (author.getTitles() != null && author.getTitles().size() != 0 && !TextUtils.isEmpty(author.getTitles().get(0).getIcon())) {
            holder.darenTag.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.darenTag, author.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
        }
        else {
            holder.darenTag.setVisibility(View.GONE);
        }
        holder.tvNickname.setText(author.getNickName());

        // One listener serves both avatar and nickname; it opens the viewer's own profile for a
        // matching logged-in id and the other-user profile otherwise.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_13_1");
                com.tracking.sdk.core.Tracker.getInstance().track(context, "首页查看作者");
                String id = author.getId();
                if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(id)) {
                    FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), null);
                }
                else {
                    OthersProfileFragment.start(context, id);
                }
            }
        };

        holder.gavAvatar.setOnClickListener(listener);
        holder.tvNickname.setOnClickListener(listener);

        return convertView;
    }

    /**
     * Using the position as header id gives every row its own header, so each author bar sticks
     * only while its own row is on screen.
     */
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * Example: 10 contents, 1 draft, top users present, no idol live and an ad present gives 10 +
     * 1 + 1 + 0 + 1 = 13 rows.
     */
    @Override
    public int getCount() {
        int count = 0;
        count = dataManager.getContents().size()
                + dataManager.getPublishings().size();
        // Top users and broadcast lives share a single row, so having either or both adds exactly
        // one.
        count = (dataManager.getTopUsers() != null || dataManager.getBroadcastLives() != null) ? count + 1 : count;
        count = (dataManager.getIdolLive() != null) ? count + 1 : count;
        // The ad row counts only when there are more than six contents, matching getItem placing
        // the ad right after the sixth content.
        count = (dataManager.getInFlowAd() != null && dataManager.getContents().size() > 6) ? count + 1 : count;
        return count;
    }

    /**
     * Type numbers are shared with getView and getHeaderView: 0 album or article, 1 vote, 2
     * recommended users, 3 top block, 4 publishing draft, 5 idol live, 6 ad, 7 video, 8 anything
     * else.
     */
    @Override
    public int getItemViewType(int position) {
        // 8 is the fallback: a content type not listed below, or an item of an unknown class,
        // becomes a blank row.
        int type = 8;
        Object data = getItem(position);
        if (data instanceof JSONContentList.ContentEntity) {
            // Switching on a String calls its hashCode, so a content with a null type makes this
            // line throw NullPointerException.
            switch (((JSONContentList.ContentEntity) data).getType()) {
                // Album and article posts share the picture layout; getPictureView tells them
                // apart by type to show the read-full-text link for articles.
                case "ALBUM":
                    type = 0;
                    break;
                case "ARTICLE":
                    type = 0;
                    break;
                case "VOTE":
                    type = 1;
                    break;
                case "recommend_users":
                    type = 2;
                    break;
                case "VIDEO":
                    type = 7;
                    break;
            }
        }
        else if (data instanceof FeedManager.BroadcastHolder || data instanceof FeedManager.TopUsersHolder) {
            type = 3;
        }
        else if (data instanceof PublishData) {
            type = 4;
        }
        else if(data instanceof  JSONContentList.LiveEntity){
            type = 5;
        }else if(data instanceof JSONContentList.ADEntity){
            type = 6;
        }
        return type;
    }

    /**
     * Must cover the type values 0 through 8, so it is one more than the largest type number.
     */
    @Override
    public int getViewTypeCount() {
        return 9;
    }

    @Override
    public Object getItem(int position) {
        Object data = null;
        // publishing items come first, then the header block, the live item and the contents with the ad after the sixth
        if (position < dataManager.getPublishings().size()) {
            data = dataManager.getPublishings().get(position);
        }
        else {
            // After the drafts, positions are rebased and reduced by one for each optional single
            // row passed. Example with 1 draft, the top block, an idol live and an ad: position 1
            // is the block, 2 the live, 3 to 8 are contents 0 to 5, 9 is the ad and 10 becomes 9,
            // 8, 7 and then 6, giving contents 6.
            position = position - dataManager.getPublishings().size();
            if (dataManager.getTopUsers() != null || dataManager.getBroadcastLives() != null) {
                if (position == 0) {
                    // Top users are returned in preference to broadcast lives when both exist.
                    if (dataManager.getTopUsers() != null) {
                        return dataManager.getTopUsers();
                    }
                    else if (dataManager.getBroadcastLives() != null) {
                        return dataManager.getBroadcastLives();
                    }
                }
                position--;
            }
            if (dataManager.getIdolLive() != null){
                if(position == 0){
                    return dataManager.getIdolLive();
                }
                position--;
            }

            // Positions 0 to 5 here are plain contents, 6 is the ad and anything above is shifted
            // down by one to skip the ad slot.
            if(dataManager.getInFlowAd() != null){
                if(position < 6){
                    data = dataManager.getContents().get(position);
                }else if(position == 6){
                    return dataManager.getInFlowAd();
                }else{
                    position--;
                }
            }

            // With no ad, or after the shift above, the rebased position indexes straight into the
            // contents list; an index past its end throws IndexOutOfBoundsException.
            data = dataManager.getContents().get(position);
        }
        return data;
    }

    /**
     * Ids are positions, so they change whenever rows are inserted or removed above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each builder returns either the reused convertView or a fresh inflated view whose tag is its
     * holder.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                convertView = getPictureView(position, convertView);
                break;
            case 1:
                convertView = getVoteView(position, convertView);
                break;
            case 2:
                convertView = getRecommendUserView(position, convertView);
                break;
            case 3:
                convertView = getTopRecommendView(convertView, position);
                break;
            case 4:
                convertView = getPublishView(position, convertView);
                break;
            case 5:
                convertView = getLiveView(convertView);//热门直播
                break;
            case 6:
                convertView = getAdvertiseView(convertView);//广告
                break;
            case 7:
                convertView = getVideoView(position, convertView); //视频
                break;
            default:
                // Unknown types reuse whatever view was passed, or an empty View, so nothing is
                // shown for them.
                convertView = convertView != null ? convertView : new View(context);
                break;
        }
        return convertView;
    }

    /**
     * The ad row has a single image bound to the in-flow ad from FeedManager, not to the item at
     * this position.
     */
    private View getAdvertiseView(View convertView) {
        AdvertiseViewHolder holder;
        // The tag class check keeps a recycled view of another type from being cast to the wrong
        // holder.
        if(convertView != null && convertView.getTag() instanceof HomeAdapter.AdvertiseViewHolder){
            holder = (HomeAdapter.AdvertiseViewHolder) convertView.getTag();
        }else{
            convertView = LayoutInflater.from(context).inflate(R.layout.mainlist_advertise_layout,null);
            holder = new AdvertiseViewHolder(convertView);
            convertView.setTag(holder);
        }
        final JSONContentList.ADEntity adEntity = dataManager.getInFlowAd();
        ImageLoader.display(holder.image,adEntity.getImgUrl(), ImageUrls.IMAGE_STYLE.IMAGE_9TO5_SCREEN_FIT);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_07_01_1");
                com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击广告位");
                // An empty protocol makes the tap do nothing beyond analytics; otherwise the URI
                // router gets the first chance and a web page is opened only when it returns
                // false.
                if(!TextUtils.isEmpty(adEntity.getProtocol())){
                    boolean isHandled = UriRouter.handleUri(context, adEntity.getProtocol());
                    if(!isHandled){
                        CommonWebFragment.showWebPage(context, adEntity.getProtocol(), "");
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Builds album and article rows: an image grid sized to the image count, collapsible
     * description, tip line, heat, nested comments, share strip, praise and the read position tag.
     */
    private View getPictureView(final int position, View convertView) {
        PictureViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof PictureViewHolder) {
            holder = (PictureViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_picture_item_layout, null);
            holder = new PictureViewHolder(convertView);
            convertView.setTag(holder);
        }
        // Final copy of the holder for use inside the click handlers and delayed runnables below.
        final PictureViewHolder viewHolder = holder;
        final JSONContentList.ContentEntity item = (JSONContentList.ContentEntity) getItem(position);

        // Recycled rows still hold the previous row's grid, so it is cleared before adding a new
        // one.
        holder.imageLayout.removeAllViews();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Created even when the post has more than one image; the GIF share handlers only consult
        // it when there is exactly one image, which is the case where it is the grid added to the
        // layout.
        final OnePicture onePicture = new OnePicture(context);
        // The grid class is picked by image count; for example 3 images add a ThreePicture. With
        // zero images no grid is added and the area stays empty.
        if (item.getContent().getImages().size() == 1) {
            holder.imageLayout.addView(onePicture, params);
            onePicture.setView(item);
        }
        else if (item.getContent().getImages().size() == 2) {
            TwoPicture twoPicture = new TwoPicture(context);
            holder.imageLayout.addView(twoPicture, params);
            twoPicture.setView(item);
        }
        else if (item.getContent().getImages().size() == 3) {
            ThreePicture threePicture = new ThreePicture(context);
            holder.imageLayout.addView(threePicture, params);
            threePicture.setView(item);
        }
        else if (item.getContent().getImages().size() == 4) {
            FourPicture fourPicture = new FourPicture(context);
            holder.imageLayout.addView(fourPicture, params);
            fourPicture.setView(item);
        }
        else if (item.getContent().getImages().size() == 5) {
            FivePicture fivePicture = new FivePicture(context);
            holder.imageLayout.addView(fivePicture, params);
            fivePicture.setView(item);
        }
        else if (item.getContent().getImages().size() == 6) {
            SixPicture sixPicture = new SixPicture(context);
            holder.imageLayout.addView(sixPicture, params);
            sixPicture.setView(item);
        }
        else if (item.getContent().getImages().size() == 7) {
            SevenPicture sevenPicture = new SevenPicture(context);
            holder.imageLayout.addView(sevenPicture, params);
            sevenPicture.setView(item);
        }
        else if (item.getContent().getImages().size() == 8) {
            EightPicture eightPicture = new EightPicture(context);
            holder.imageLayout.addView(eightPicture, params);
            eightPicture.setView(item);
        }
        else if (item.getContent().getImages().size() >= 9) {
            NinePicture ninePicture = new NinePicture(context);
            holder.imageLayout.addView(ninePicture, params);
            ninePicture.setView(item);
        }

        // An empty title hides the description; otherwise it is rendered with its @-user map and
        // first set to unlimited lines so the line count measured below is the full count.
        if (TextUtils.isEmpty(item.getContent().getTitle())) {
            holder.tvFeedPictureItemDescribtion.setVisibility(View.GONE);
        }
        else {
            holder.tvFeedPictureItemDescribtion.renderContent(item.getContent().getTitle(), item.getContent().getAtUserMap(),
                    null, null, null, null);
            holder.tvFeedPictureItemDescribtion.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
        }

        // Resets the share strip to its collapsed state, because a recycled row may still show the
        // buttons opened by a tap on another post.
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.weiboShare.setVisibility(View.GONE);
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedPictureItemTransmit.setVisibility(View.GONE);

        // Delayed by 100 ms so the strip has been laid out; fullScroll with any direction other
        // than FOCUS_RIGHT scrolls a HorizontalScrollView to its start.
        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        // Reveals the hidden share and forward buttons, hides the more button itself, then slides
        // the strip 194 dp to the right after 100 ms so the newly shown buttons have been laid out
        // before scrolling.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.moreButton.setVisibility(View.GONE);
                viewHolder.weiboShare.setVisibility(View.VISIBLE);
                viewHolder.qqCircleShare.setVisibility(View.VISIBLE);
                viewHolder.ivFeedPictureItemTransmit.setVisibility(View.VISIBLE);
                viewHolder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });

        // Tapping the expand label lifts the four-line limit and hides the label.
        holder.tvFeedPictureItemMoreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
                viewHolder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
            }
        });
        // Posted so the line count is read after the text has been laid out; more than four lines
        // clamps the view to four and shows the expand label, otherwise the label is hidden.
        holder.tvFeedPictureItemDescribtion.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.tvFeedPictureItemDescribtion.getLineCount() > 4) {
                    viewHolder.tvFeedPictureItemMoreTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvFeedPictureItemDescribtion.setMaxLines(4);
                }
                else {
                    viewHolder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
                }
            }
        });

        // The tip line reads the author's nickname, a colon and the tip text, or is hidden when
        // the tip is empty.
        if (TextUtils.isEmpty(item.getContent().getTip())) {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.GONE);
        }
        else {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemTranmitTitle.setText(item.getAuthor().getNickName() + ":" +
                    item.getContent().getTip());
        }

        // The heat count is formatted through the content_heat_count string resource.
        holder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_heat_count, item.getContent().getHeatCount()));
        // The heat line opens who raised the heat of this post.
        holder.tvFeedPictureItemHeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HeatDetailFragment.start(context, item.getContent().getId(), "热度");
            }
        });

        // With no comments both the nested list and divider hide; the divider uses INVISIBLE so it
        // still takes its space.
        if (item.getComments() == null || item.getComments().size() == 0) {
            holder.listFeedPictureItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        }
        else {
            holder.listFeedPictureItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            // The nested CommentAdapter is created once per row view and reused on rebind, with
            // its content, anchor and comments replaced each time.
            if (holder.listFeedPictureItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(fragment);
                holder.listFeedPictureItemComments.setAdapter(commentAdapter);
            }
            else {
                commentAdapter = (CommentAdapter) holder.listFeedPictureItemComments.getAdapter();
            }
            commentAdapter.setContent(item);
            final View parentView = convertView;
            // Passes this row's position and view so the nested adapter can refer back to the row
            // that holds it.
            commentAdapter.setAnchor(position, parentView);
            commentAdapter.setComments(item.getComments());
        }

        // The all-comments link appears only when the count is above 2, for example "全部5条评论" for 5
        // comments.
        if (item.getContent().getCommentCount() > 2) {
            holder.tvFeedPictureItemAllComment.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemAllComment.setText("全部" + item.getContent().getCommentCount() + "条评论");
            holder.tvFeedPictureItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_10_1");
                    CommentDetailFragment.start(fragment, item.getContent().getId(), 1111);
                }
            });
        }
        else {
            holder.tvFeedPictureItemAllComment.setVisibility(View.GONE);
        }

        // Forwarding requires login; a logged-out tap shows the login toast and opens
        // LoginActivity with need_new_activity set to false.
        holder.ivFeedPictureItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_02_1");
                com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击转发");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {
                    TransmitFragment.start(fragment, item.getContent().getId(), 1002);
                }
            }
        });

        holder.tvFeedPictureItemTime.setText(TimeUtils.formatTime(item.getContent().getPublishTime()));

        // The row view is captured so its height is read when the comment button is tapped, not
        // when the row is bound.
        final View parentView = convertView;
        holder.ivFeedPictureItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_03_1");
                com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击评论");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {
                    if (commentListener != null) {
                        // Hands the content, its list position and the current row height to the
                        // listener.
                        commentListener.onCommentClick(item, position, parentView.getHeight());
                    }
                }
            }
        });

        // Picture rows pass true so a successful praise or unpraise also moves the heat count by
        // one.
        setupPraiseButton(holder.ivFeedPictureItemPraise, item, true);

        // Only articles get the read-full-text link; albums hide it so a recycled article row does
        // not leak it.
        if (TextUtils.equals(item.getType(), "ARTICLE")) {
            holder.tvFeedPictureDetail.setVisibility(View.VISIBLE);
            holder.tvFeedPictureDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_09_1");
                    com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击查看全文");
                    // The article page URL is built by appending the content id as the id query
                    // parameter.
                    CommonWebFragment.showArticleWebPage(context, "http://www.app.example/publish/detail?id=" + item.getContent().getId(),
                            "图文", item.getContent().getId());
                }
            });
        }
        else {
            holder.tvFeedPictureDetail.setVisibility(View.GONE);
        }

        // A single-image GIF post is routed to GifEditFragment with the GIF URL, share type 0 and
        // content id, but only once the single image has loaded; every other post is shared
        // directly with type 0.
        holder.weixinShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (item.getContent().getImages().size() == 1 && item.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                    }
                    else {
                        String gifUrl = item.getContent().getImages().get(0).getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("gifUrl", gifUrl);
                        bundle.putInt("shareType", 0);
                        bundle.putString("contentId", item.getContent().getId());
                        FragmentCacheActivity.launch(context, GifEditFragment.class.getName(), bundle);
                    }
                }
                else {
                    shareContent(item, 0);
                }
            }
        });

        // A single-image GIF shares through WeixinCircleShareDialog once loaded; other posts use
        // share type 1.
        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (item.getContent().getImages().size() == 1 && item.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                    }
                    else {
                        new WeixinCircleShareDialog().showSharePopup(context, item);
                    }
                }
                else {
                    shareContent(item, 1);
                }
            }
        });
        // Weibo, qq and qq circle buttons use share types 2, 3 and 4; the qq button also applies
        // the GIF route, with share type 3 in the bundle.
        holder.weiboShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareContent(item, 2);
            }
        });
        holder.qqShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (item.getContent().getImages().size() == 1 && item.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                    }
                    else {
                        String gifUrl = item.getContent().getImages().get(0).getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("gifUrl", gifUrl);
                        bundle.putInt("shareType", 3);
                        bundle.putString("contentId", item.getContent().getId());
                        FragmentCacheActivity.launch(context, GifEditFragment.class.getName(), bundle);
                    }
                }
                else {
                    shareContent(item, 3);
                }
            }
        });
        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareContent(item, 4);
            }
        });

        // The read tag marks the row just above the content whose id equals
        // dataManager.firstContentId, skipping the case where the next content is a
        // recommended-users entry. If this item is the last content, the visibility is left as it
        // was.
        int contentIndex = dataManager.getContents().indexOf(item);
        if (contentIndex + 1 < dataManager.getContents().size()) {
            if (!TextUtils.equals(((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getType(),
                    "recommend_users")
                    && TextUtils.equals(dataManager.firstContentId, ((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getContent().getId())) {
                LogUtil.d("readposition", "readposition: " + dataManager.firstContentId +
                        " contentId: " + ((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getContent().getId());
                holder.readTag.setVisibility(View.VISIBLE);
            }
            else {
                holder.readTag.setVisibility(View.GONE);
            }
        }
        // Tapping the tag refreshes the feed at the cached coordinates and hides the tag right
        // away.
        holder.readTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 0 is passed as the first coordinate and index 1 as the second to
                // refreshFeed.
                Double[] coordinate = LocationHelper.getCachedCoordinates();
                dataManager.refreshFeed(coordinate[0], coordinate[1]);
                viewHolder.readTag.setVisibility(View.GONE);
            }
        });

        return convertView;
    }

    /**
     * Builds vote rows: the same share strip, comments, tip, forward, praise and read tag handling
     * as picture rows, plus the vote widget whose heat line shows the total vote count.
     */
    private View getVoteView(final int position, View convertView) {
        VoteViewHolder holder;
        if (convertView != null && convertView.getTag() instanceof VoteViewHolder) {
            holder = (VoteViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_vote_item_layout, null);
            holder = new VoteViewHolder(convertView);
            convertView.setTag(holder);
        }

        final JSONContentList.ContentEntity item = (JSONContentList.ContentEntity) getItem(position);
        final VoteViewHolder viewHolder = holder;
        // Same collapse and scroll reset of the share strip as picture rows, for the same
        // recycling reason.
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.weiboShare.setVisibility(View.GONE);
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedVoteItemTransmit.setVisibility(View.GONE);

        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.moreButton.setVisibility(View.GONE);
                viewHolder.weiboShare.setVisibility(View.VISIBLE);
                viewHolder.qqCircleShare.setVisibility(View.VISIBLE);
                viewHolder.ivFeedVoteItemTransmit.setVisibility(View.VISIBLE);

                viewHolder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });

        // The widget gets the options, content id, the option already chosen and whether the
        // viewer has voted, so it can show results instead of choices.
        holder.fevFeedVoteItemVoteView.setVoteData(item.getContent().getVoteItems(), item.getContent().getId(),
                item.getContent().getSupportItemId(), item.getContent().isSupported());
        // A vote is sent with the content id and option id; the widget reports the option's index
        // so the matching entry can be updated after success.
        holder.fevFeedVoteItemVoteView.setOnVoteListener(new FeedVoteView.VoteListener() {
            @Override
            public void onVote(String contentId, final String itemId, final int index) {
                ApiClient.create(ContentApi.class).voteContent(contentId, itemId).enqueue(new ApiCallback<JSONBase>(false) {
                    @Override
                    protected void onSuccess(JSONBase data) {
                        // On success the local model records the choice and adds one to both the
                        // chosen option and the total. Example: option at index 1 with 3 votes and
                        // a total of 10 becomes 4 and 11, and the heat line reads "11投票".
                        item.getContent().setSupportItemId(itemId);
                        item.getContent().setSupported(true);
                        JSONContentList.VoteItemEntity votedItem = item.getContent().getVoteItems().get(index);
                        votedItem.setSupportCount(votedItem.getSupportCount() + 1);
                        item.getContent().setSupportCount(item.getContent().getSupportCount() + 1);
                        viewHolder.tvFeedVoteItemHeat.setText(item.getContent().getSupportCount() + "投票");
                        viewHolder.fevFeedVoteItemVoteView.updateVoteResult(item.getContent().getVoteItems(), item.getContent().getId(), itemId);
                    }

                    @Override
                    protected void onFail(JSONBase json) {
                        super.onFail(json);
                        // On failure the options are re-enabled so the user can vote again; the
                        // model is unchanged.
                        viewHolder.fevFeedVoteItemVoteView.enableImages();
                    }
                });
            }
        });
        holder.tvFeedVoteItemHeat.setText(item.getContent().getSupportCount() + "投票");
        // Vote descriptions are rendered with no four-line collapse.
        holder.tvFeedVoteItemDescribtion.renderContent(item.getContent().getTitle(), item.getContent().getAtUserMap(),
                null, null, null, null);

        if (item.getComments() == null || item.getComments().size() == 0) {
            holder.listFeedVoteItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        }
        else {
            holder.listFeedVoteItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            if (holder.listFeedVoteItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(fragment);
                holder.listFeedVoteItemComments.setAdapter(commentAdapter);
            }
            else {
                commentAdapter = (CommentAdapter) holder.listFeedVoteItemComments.getAdapter();
            }
            commentAdapter.setContent(item);
            final View parentView = convertView;
            commentAdapter.setAnchor(position, parentView);
            commentAdapter.setComments(item.getComments());
        }

        if (TextUtils.isEmpty(item.getContent().getTip())) {
            holder.tvFeedVoteItemTranmitTitle.setVisibility(View.GONE);
        }
        else {
            holder.tvFeedVoteItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedVoteItemTranmitTitle.setText(item.getAuthor().getNickName() + ":" +
                    item.getContent().getTip());
        }

        // Same rule as picture rows: the all-comments link needs more than 2 comments.
        if (item.getContent().getCommentCount() > 2) {
            holder.tvFeedVoteItemAllComment.setVisibility(View.VISIBLE);
            holder.tvFeedVoteItemAllComment.setText("全部" + item.getContent().getCommentCount() + "条评论");
            holder.tvFeedVoteItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_10_1");
                    com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击全部评论");
                    CommentDetailFragment.start(fragment, item.getContent().getId(), 1111);
                }
            });
        }
        else {
            holder.tvFeedVoteItemAllComment.setVisibility(View.GONE);
        }

        holder.ivFeedVoteItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_02_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {
                    TransmitFragment.start(fragment, item.getContent().getId(), 1002);
                }
            }
        });

        // Captured so the tapped row's height is read at click time.
        final View parentView = convertView;
        holder.ivFeedVoteItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_03_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {
                    if (commentListener != null) {
                        commentListener.onCommentClick(item, position, parentView.getHeight());
                    }
                }
            }
        });

        holder.tvFeedVoteItemTime.setText(TimeUtils.formatTime(item.getContent().getPublishTime()));

        // Vote rows pass false, so praise changes the icon and funned flag but not the heat count.
        setupPraiseButton(holder.ivFeedVoteItemPraise, item, false);

        // Vote rows have no GIF handling; each button shares directly with its fixed type 0 to 4.
        holder.weixinShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareContent(item, 0);
            }
        });

        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareContent(item, 1);
            }
        });
        holder.weiboShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareContent(item, 2);
            }
        });
        holder.qqShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareContent(item, 3);
            }
        });
        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareContent(item, 4);
            }
        });

        // Same read-position check and refresh tag as picture rows.
        int contentIndex = dataManager.getContents().indexOf(item);
        if (contentIndex + 1 < dataManager.getContents().size()) {
            if (!TextUtils.equals(((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getType(),
                    "recommend_users")
                    && TextUtils.equals(dataManager.firstContentId, ((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getContent().getId())) {
                LogUtil.d("readposition", "readposition: " + dataManager.firstContentId +
                        " contentId: " + ((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getContent().getId());
                holder.readTag.setVisibility(View.VISIBLE);
            }
            else {
                holder.readTag.setVisibility(View.GONE);
            }
        }
        holder.readTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double[] coordinate = LocationHelper.getCachedCoordinates();
                dataManager.refreshFeed(coordinate[0], coordinate[1]);
                viewHolder.readTag.setVisibility(View.GONE);
            }
        });

        return convertView;
    }

    /**
     * Builds video rows: a player sized to the video's aspect ratio, cover images, a play-count
     * line updated on each counted play, and the same description, comments, share and read tag
     * handling as picture rows.
     */
    private View getVideoView(final int position, View convertView) {
        final VideoViewHolder viewHolder;
        if (convertView != null && convertView.getTag() instanceof VideoViewHolder) {
            viewHolder = (VideoViewHolder) convertView.getTag();
        }
        else {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_video_item_layout, null);
            viewHolder = new VideoViewHolder(convertView);
            convertView.setTag(viewHolder);
        }
        // Resets the share strip and schedules the scroll reset, as in the other post rows.
        viewHolder.moreButton.setVisibility(View.VISIBLE);
        viewHolder.weiboShare.setVisibility(View.GONE);
        viewHolder.qqCircleShare.setVisibility(View.GONE);
        viewHolder.ivFeedPictureItemTransmit.setVisibility(View.GONE);

        viewHolder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                viewHolder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);
        viewHolder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.moreButton.setVisibility(View.GONE);
                viewHolder.weiboShare.setVisibility(View.VISIBLE);
                viewHolder.qqCircleShare.setVisibility(View.VISIBLE);
                viewHolder.ivFeedPictureItemTransmit.setVisibility(View.VISIBLE);
                viewHolder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        viewHolder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });

        final JSONContentList.ContentEntity item = (JSONContentList.ContentEntity) getItem(position);

        // The player is set up only when there is at least one video item; otherwise the player
        // keeps whatever it held before.
        if(null != item && null != item.getContent() && null != item.getContent().getVideoItems() && item.getContent().getVideoItems().size()>0){

            // Only the first video item is used.
            JSONContentList.VideoItem videoItem = item.getContent().getVideoItems().get(0);
            String url = videoItem.getVideoUrl();
            String coverImage = videoItem.getImage();
            int width = videoItem.getWidth();
            int height = videoItem.getHeight();
            videoItem.getDuration();
            // Scales the height to the screen width with integer math, for example a 640 by 360
            // video on a 1080 px wide screen gets 1080 * 360 / 640 = 607 px. A zero width or
            // height skips this and leaves the layout params from before.
            if(width != 0 && height != 0){
                height = DeviceInfo.getScreenWidth() * height/width;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                viewHolder.videoView.setLayoutParams(params);
            }


            // The player is given the URL and an array holding one empty string as its extra
            // argument.
            viewHolder.videoView.setUp(url,new Object[]{""});
            // The same cover image fills both the thumbnail and the cover view of the player.
            ImageLoader.display(viewHolder.videoView.thumbImageView,coverImage, ImageUrls.IMAGE_STYLE.IMAGE_HALF_SCREEN_FIT);
            ImageLoader.display(viewHolder.videoView.coverImageView, coverImage, ImageUrls.IMAGE_STYLE.IMAGE_HALF_SCREEN_FIT);
            // Each time the player reports a counted play, the play is posted to the server and,
            // when the response reports success, the local count goes up by one and the heat line
            // is rewritten.
            viewHolder.videoView.setOnPlayCountPlusListener(new CustomJCVideoPlayer.PlayCountListener() {
                @Override
                public void onPlayCountPlus() {
                    ApiClient.create(FeedApi.class).playContent(item.getContent().getId()).enqueue(new ApiCallback<JSONBase>(true) {
                        @Override
                        protected void onSuccess(JSONBase data) {
                            if(data.isSuccess()){
                                long playCount = item.getContent().getPlayCount();
                                playCount = playCount + 1;
                                item.getContent().setPlayCount(playCount);
                                viewHolder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_play_count,item.getContent().getPlayCount()+""));
                            }
                        }

                        @Override
                        protected void onFail(JSONBase json) {
                            super.onFail(json);
                        }
                    });
                }
            });
        }

        if (TextUtils.isEmpty(item.getContent().getTitle())) {
            viewHolder.tvFeedPictureItemDescribtion.setVisibility(View.GONE);
        }
        else {
            viewHolder.tvFeedPictureItemDescribtion.renderContent(item.getContent().getTitle(), item.getContent().getAtUserMap(),
                    null, null, null, null);
            viewHolder.tvFeedPictureItemDescribtion.setVisibility(View.VISIBLE);
            viewHolder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
        }

        viewHolder.tvFeedPictureItemMoreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
                viewHolder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
            }
        });
        // Posted so the line count is read after layout; more than four lines collapses to four
        // with the expand label shown.
        viewHolder.tvFeedPictureItemDescribtion.post(new Runnable() {
            @Override
            public void run() {
                if (viewHolder.tvFeedPictureItemDescribtion.getLineCount() > 4) {
                    viewHolder.tvFeedPictureItemMoreTitle.setVisibility(View.VISIBLE);
                    viewHolder.tvFeedPictureItemDescribtion.setMaxLines(4);
                }
                else {
                    viewHolder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
                }
            }
        });

        if (TextUtils.isEmpty(item.getContent().getTip())) {
            viewHolder.tvFeedPictureItemTranmitTitle.setVisibility(View.GONE);
        }
        else {
            viewHolder.tvFeedPictureItemTranmitTitle.setVisibility(View.VISIBLE);
            viewHolder.tvFeedPictureItemTranmitTitle.setText(item.getAuthor().getNickName() + ":" +
                    item.getContent().getTip());
        }

        // Video rows show the play count, through content_play_count, where other rows show heat.
        viewHolder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_play_count, item.getContent().getPlayCount()+""));

        // Nested comments are reused and refilled as in picture rows.
        if (item.getComments() == null || item.getComments().size() == 0) {
            viewHolder.listFeedPictureItemComments.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.INVISIBLE);
        }
        else {
            viewHolder.listFeedPictureItemComments.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            if (viewHolder.listFeedPictureItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(fragment);
                viewHolder.listFeedPictureItemComments.setAdapter(commentAdapter);
            }
            else {
                commentAdapter = (CommentAdapter) viewHolder.listFeedPictureItemComments.getAdapter();
            }
            commentAdapter.setContent(item);
            final View parentView = convertView;
            commentAdapter.setAnchor(position, parentView);
            commentAdapter.setComments(item.getComments());
        }

        if (item.getContent().getCommentCount() > 2) {
            viewHolder.tvFeedPictureItemAllComment.setVisibility(View.VISIBLE);
            viewHolder.tvFeedPictureItemAllComment.setText("全部" + item.getContent().getCommentCount() + "条评论");
            viewHolder.tvFeedPictureItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_10_1");
                    CommentDetailFragment.start(fragment, item.getContent().getId(), 1111);
                }
            });
        }
        else {
            viewHolder.tvFeedPictureItemAllComment.setVisibility(View.GONE);
        }

        viewHolder.ivFeedPictureItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_02_1");
                com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击转发");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {
                    TransmitFragment.start(fragment, item.getContent().getId(), 1002);
                }
            }
        });

        viewHolder.tvFeedPictureItemTime.setText(TimeUtils.formatTime(item.getContent().getPublishTime()));

        final View parentView = convertView;
        viewHolder.ivFeedPictureItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_03_1");
                com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击评论");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {
                    if (commentListener != null) {
                        commentListener.onCommentClick(item, position, parentView.getHeight());
                    }
                }
            }
        });

        // Video rows pass false, so praise leaves the play-count line alone.
        setupPraiseButton(viewHolder.ivFeedPictureItemPraise, item, false);


        // Video rows have no GIF routing; each button shares with its fixed type.
        viewHolder.weixinShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                shareContent(item, 0);


            }
        });

        viewHolder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                shareContent(item, 1);


            }
        });
        viewHolder.weiboShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                shareContent(item, 2);


            }
        });
        viewHolder.qqShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                shareContent(item, 3);


            }
        });
        viewHolder.qqCircleShare.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                shareContent(item, 4);

            }
        });

        // Same read-position check and refresh tag as the other post rows.
        int contentIndex = dataManager.getContents().indexOf(item);
        if (contentIndex + 1 < dataManager.getContents().size()) {
            if (!TextUtils.equals(((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getType(),
                    "recommend_users")
                    && TextUtils.equals(dataManager.firstContentId, ((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getContent().getId())) {
                LogUtil.d("readposition", "readposition: " + dataManager.firstContentId +
                        " contentId: " + ((JSONContentList.ContentEntity) dataManager.getContents().get(contentIndex + 1)).getContent().getId());
                viewHolder.readTag.setVisibility(View.VISIBLE);
            }
            else {
                viewHolder.readTag.setVisibility(View.GONE);
            }
        }
        viewHolder.readTag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double[] coordinate = LocationHelper.getCachedCoordinates();
                dataManager.refreshFeed(coordinate[0], coordinate[1]);
                viewHolder.readTag.setVisibility(View.GONE);
            }
        });

        return convertView;
    }

    /**
     * Builds the share object from the content and opens ShareActivity with the numeric share
     * type; the buttons use 0 to 4.
     */
    private void shareContent(JSONContentList.ContentEntity item, int shareType) {
        ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, item);
        ShareActivity.launchActivity(context, shareObject, shareType, false);
    }

    /**
     * Follows the author from the header button. Logged-out users get the login toast and
     * LoginActivity and nothing is sent.
     */
    private void setupFollowButton(final TextView button, final JSONContentList.AuthorEntity author) {
        if (!AppHelper.isLoggedIn()) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
            com.tracking.sdk.core.Tracker.getInstance().track(context, "首页未登陆点击关注");
            ToastUtil.showShort(R.string.login_first);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("need_new_activity", false);
            context.startActivity(intent);
            return;
        }
        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_01_1");
        com.tracking.sdk.core.Tracker.getInstance().track(context, "首页帖子点击关注");
        // Disabled while the request is in flight so repeated taps cannot send duplicate follow
        // requests; both callbacks enable it again.
        button.setEnabled(false);
        ApiClient.create(ProfileApi.class).followUser(author.getId()).enqueue(new ApiCallback<JSONBase>(false) {
            @Override
            protected void onSuccess(JSONBase data) {
                // On success the author is marked followed and the button hidden, so later binds
                // of any row sharing this author object skip the button.
                author.setFollowed(true);
                button.setEnabled(true);
                button.setVisibility(View.GONE);
                ToastUtil.showShort(context.getResources().getString(R.string.main_list_follow_success));
                // The has_show_action_tip preference gates a one-time feed refresh: the first
                // successful follow sets it and calls dispatchRefresh, later follows do not.
                if (!PrefUtil.getBoolean("has_show_action_tip", false)) {
                    PrefUtil.putBoolean("has_show_action_tip", true);
                    FeedManager.getInstance().dispatchRefresh();
                }
            };

            @Override
            protected void onFail(JSONBase json) {
                super.onFail(json);
                // 9000: the user is already followed
                if(json != null && json.getRetCode() == 9000){
                    author.setFollowed(true);
                    button.setVisibility(View.GONE);
                }
                button.setEnabled(true);
            }
        });
    }

    /**
     * Wires the praise button for one content. The icon changes at once on tap, the server call
     * follows, and the model changes only on a successful response while the flag still has its
     * old value; showHeat decides whether the heat count moves too.
     */
    private void setupPraiseButton(final ImageView button, final JSONContentList.ContentEntity content, final boolean showHeat) {
        // Re-enabled at every bind because a recycled button may still be disabled from a request
        // started for another row.
        button.setEnabled(true);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {
                    // Disabled until the request finishes so a second tap cannot send a
                    // conflicting change; both callbacks enable it again.
                    button.setEnabled(false);
                    if (!content.getContent().isFunned()) {
                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_04_1");
                        com.tracking.sdk.core.Tracker.getInstance().track(context, "首页点击FUN");
                        // The filled icon is shown before the request so the tap feels immediate.
                        button.setImageResource(R.mipmap.ic_feed_has_funned);
                        // The flag is sent as the string "true" with "FRONT" as the third
                        // argument.
                        ApiClient.create(ContentApi.class).changeFunStatus(content.getContent().getId(), "true", "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                button.setEnabled(true);
                                // The funned check guards against applying the same change twice
                                // if the model was already updated.
                                if (data.isSuccess() && !content.getContent().isFunned()) {
                                    content.getContent().setFunned(true);
                                    if (showHeat) {
                                        // Heat is kept as a string, so it is parsed, incremented
                                        // and written back, for example "12" becomes "13"; a
                                        // non-numeric value throws NumberFormatException here.
                                        int count = Integer.parseInt(content.getContent().getHeatCount());
                                        count = count + 1;
                                        content.getContent().setHeatCount(count + "");
                                    }
                                    button.setImageResource(R.mipmap.ic_feed_has_funned);
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            protected void onFail(JSONBase json) {
                                super.onFail(json);
                                button.setEnabled(true);
                            }
                        });
                    }
                    else {
                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_06_05_1");
                        com.tracking.sdk.core.Tracker.getInstance().track(context, "首页取消FUN");
                        // Unpraise mirrors praise: outline icon first, then the "false" request.
                        button.setImageResource(R.mipmap.ic_feed_item_praise);
                        ApiClient.create(ContentApi.class).changeFunStatus(content.getContent().getId(), "false", "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                button.setEnabled(true);
                                if (data.isSuccess() && content.getContent().isFunned()) {
                                    content.getContent().setFunned(false);
                                    if (showHeat) {
                                        // Heat goes down by one, for example "13" becomes "12".
                                        int count = Integer.parseInt(content.getContent().getHeatCount());
                                        count = count - 1;
                                        content.getContent().setHeatCount(count + "");
                                    }
                                    button.setImageResource(R.mipmap.ic_feed_item_praise);
                                    notifyDataSetChanged();
                                }
                            }

                            @Override
                            protected void onFail(JSONBase json) {
                                super.onFail(json);
                                button.setEnabled(true);
                            }
                        });
                    }
                }
            }
        });
        // The icon at bind time follows the model's funned flag, so a rebind after
        // notifyDataSetChanged shows the confirmed state.
        if (!content.getContent().isFunned()) {
            button.setImageResource(R.mipmap.ic_feed_item_praise);
        }
        else {
            button.setImageResource(R.mipmap.ic_feed_has_funned);
        }
    }

    /**
     * The recommended-users row holds a horizontal RecyclerView whose adapter is created on the
     * first bind and afterwards given the new user list and told to redraw.
     */
    private View getRecommendUserView(final int position, View view) {
        RecommendUserViewHolder holder;
        if (view == null || !(view.getTag() instanceof RecommendUserViewHolder)) {
            view = LayoutInflater.from(context).inflate(R.layout.feed_item_home_fragment_recommend_user, null);
            holder = new RecommendUserViewHolder(view);
            LinearLayoutManager layoutManager = new LinearLayoutManager(context);
            // 0 is LinearLayoutManager's horizontal orientation, so the users scroll sideways.
            layoutManager.setOrientation(0);
            holder.rvRecommendUsers.setLayoutManager(layoutManager);
            view.setTag(holder);
        }
        else {
            holder = (RecommendUserViewHolder) view.getTag();
        }

        JSONContentList.ContentEntity item = (JSONContentList.ContentEntity) getItem(position);
        if (holder.rvRecommendUsers.getAdapter() == null) {
            RecommendUserAdapter adapter = new RecommendUserAdapter(item.getRecommendUsers(), context, null);
            holder.rvRecommendUsers.setAdapter(adapter);
        }
        else {
            RecommendUserAdapter adapter = (RecommendUserAdapter) holder.rvRecommendUsers.getAdapter();
            adapter.setRecommendUsers(item.getRecommendUsers());
            adapter.notifyDataSetChanged();
        }
        return view;
    }

    /**
     * Fills the top block from FeedManager: broadcast lives take priority, and top users are shown
     * only when there are no lives. At most two entries are drawn, and the second slot stays
     * hidden when the list has fewer than two.
     */
    private View getTopRecommendView(View view, int position) {
        TopRecommendUserViewHolder holder;
        if (view != null && view.getTag() instanceof TopRecommendUserViewHolder) {
            holder = (TopRecommendUserViewHolder) view.getTag();
        }
        else {
            view = LayoutInflater.from(context).inflate(R.layout.home_fragment_recommend_header, null);
            holder = new TopRecommendUserViewHolder(view);
            view.setTag(holder);
        }
        // Both sections are hidden first so a recycled view shows only the section chosen below.
        holder.llLive.setVisibility(View.GONE);
        holder.llRecommendUser.setVisibility(View.GONE);
        if (dataManager.getBroadcastLives() != null) {
            holder.llLive.setVisibility(View.VISIBLE);
            ArrayList<JSONContentList.LiveEntity> items = dataManager.getBroadcastLives().lives;
            holder.rlLiveLayout2.setVisibility(View.GONE);
            // The loop stops after index 1 because the layout has exactly two slots per section.
            for (int i = 0; i < items.size(); i++) {
                if (i >= 2) {
                    break;
                }

                if (i == 0) {
                    final JSONContentList.LiveEntity item = items.get(i);
                    ImageLoader.display(holder.sdvLiveAvatar1, item.getVj().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
                    holder.tvLiveNickname1.setText(item.getVj().getNickName());
                    if (TextUtils.isEmpty(item.getLiveInfo().getDescription())) {
                        holder.tvLiveDescription1.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvLiveDescription1.setVisibility(View.VISIBLE);
                        holder.tvLiveDescription1.setText(item.getLiveInfo().getDescription());
                    }

                    // The badge rule matches the header's: first title with a non-empty icon,
                    // otherwise hidden.
                    if (item.getVj().getTitles() != null && item.getVj().getTitles().size() != 0 && !TextUtils.isEmpty(item.getVj().getTitles().get(0).getIcon())) {
                        holder.darenTag3.setVisibility(View.VISIBLE);
                        ImageLoader.display(holder.darenTag3, item.getVj().getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
                    }
                    else {
                        holder.darenTag3.setVisibility(View.GONE);
                    }

                    holder.tvGotoLive1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    // Avatar and nickname of a live entry open the vj's profile, or the viewer's
                    // own profile when ids match.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = item.getVj().getId();
                            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(id)) {
                                FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), null);
                            }
                            else {
                                OthersProfileFragment.start(context, id);
                            }
                        }
                    };
                    holder.sdvLiveAvatar1.setOnClickListener(listener);
                    holder.tvLiveNickname1.setOnClickListener(listener);
                }
                else if (i == 1) {
                    // The second slot is made visible only when a second entry exists.
                    holder.rlLiveLayout2.setVisibility(View.VISIBLE);
                    final JSONContentList.LiveEntity item = items.get(i);
                    ImageLoader.display(holder.sdvLiveAvatar2, item.getVj().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
                    holder.tvLiveNickname2.setText(item.getVj().getNickName());
                    if (TextUtils.isEmpty(item.getLiveInfo().getDescription())) {
                        holder.tvLiveDescription2.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvLiveDescription2.setVisibility(View.VISIBLE);
                        holder.tvLiveDescription2.setText(item.getLiveInfo().getDescription());
                    }

                    if (item.getVj().getTitles() != null && item.getVj().getTitles().size() != 0 && !TextUtils.isEmpty(item.getVj().getTitles().get(0).getIcon())) {
                        holder.darenTag4.setVisibility(View.VISIBLE);
                        ImageLoader.display(holder.darenTag4, item.getVj().getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
                    }
                    else {
                        holder.darenTag4.setVisibility(View.GONE);
                    }

                    holder.tvGotoLive2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = item.getVj().getId();
                            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(id)) {
                                FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), null);
                            }
                            else {
                                OthersProfileFragment.start(context, id);
                            }
                        }
                    };
                    holder.sdvLiveAvatar2.setOnClickListener(listener);
                    holder.tvLiveNickname2.setOnClickListener(listener);
                }
            }
        }
        else if (dataManager.getTopUsers() != null) {
            holder.llRecommendUser.setVisibility(View.VISIBLE);
            ArrayList<JSONContentList.AuthorEntity> items = dataManager.getTopUsers().users;
            holder.rlRecommendLayout2.setVisibility(View.GONE);
            for (int i = 0; i < items.size(); i++) {
                if (i >= 2) {
                    break;
                }

                if (i == 0) {
                    final JSONContentList.AuthorEntity item = items.get(i);
                    ImageLoader.display(holder.sdvAvatar1, item.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
                    holder.tvNickname1.setText(item.getNickName());
                    if (TextUtils.isEmpty(item.getDescription())) {
                        holder.tvDescription1.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvDescription1.setVisibility(View.VISIBLE);
                        holder.tvDescription1.setText(item.getDescription());
                    }
                    // The follow button hides for the logged-in viewer's own entry; otherwise it
                    // is shown and styled by setupCollectButton.
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(item.getId())) {
                        holder.tvFollow1.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvFollow1.setVisibility(View.VISIBLE);
                    }
                    // Styles the button by follow state and wires follow and unfollow.
                    setupCollectButton(item, holder.tvFollow1);

                    if (item.getTitles() != null && item.getTitles().size() != 0 && !TextUtils.isEmpty(item.getTitles().get(0).getIcon())) {
                        holder.darenTag1.setVisibility(View.VISIBLE);
                        ImageLoader.display(holder.darenTag1, item.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
                    }
                    else {
                        holder.darenTag1.setVisibility(View.GONE);
                    }

                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = item.getId();
                            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(id)) {
                                FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), null);
                            }
                            else {
                                OthersProfileFragment.start(context, id);
                            }
                        }
                    };
                    holder.sdvAvatar1.setOnClickListener(listener);
                    holder.tvNickname1.setOnClickListener(listener);
                }
                else if (i == 1) {
                    holder.rlRecommendLayout2.setVisibility(View.VISIBLE);
                    final JSONContentList.AuthorEntity item = items.get(i);
                    ImageLoader.display(holder.sdvAvatar2, item.getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
                    holder.tvNickname2.setText(item.getNickName());

                    if (TextUtils.isEmpty(item.getDescription())) {
                        holder.tvDescription2.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvDescription2.setVisibility(View.VISIBLE);
                        holder.tvDescription2.setText(item.getDescription());
                    }
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(item.getId())) {
                        holder.tvFollow2.setVisibility(View.GONE);
                    }
                    else {
                        holder.tvFollow2.setVisibility(View.VISIBLE);
                    }
                    setupCollectButton(item, holder.tvFollow2);

                    if (item.getTitles() != null && item.getTitles().size() != 0 && !TextUtils.isEmpty(item.getTitles().get(0).getIcon())) {
                        holder.darenTag2.setVisibility(View.VISIBLE);
                        ImageLoader.display(holder.darenTag2, item.getTitles().get(0).getIcon(), ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
                    }
                    else {
                        holder.darenTag2.setVisibility(View.GONE);
                    }

                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String id = item.getId();
                            if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(id)) {
                                FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), null);
                            }
                            else {
                                OthersProfileFragment.start(context, id);
                            }
                        }
                    };

                    holder.sdvAvatar2.setOnClickListener(listener);
                    holder.tvNickname2.setOnClickListener(listener);
                }
            }
        }

        // Opens the full recommended-user list screen.
        holder.loadMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentCacheActivity.launch(context, MoreTopRecommendUserFragment.class.getName(), null);
            }
        });
        return view;
    }

    /**
     * Shows a local draft being published: a 32 dp thumbnail from the local file, a progress bar,
     * and delete and republish controls only when the draft has failed.
     */
    private View getPublishView(final int position, View view) {
        PublishViewHolder holder;
        if (view != null && view.getTag() instanceof PublishViewHolder) {
            holder = (PublishViewHolder) view.getTag();
        }
        else {
            view = View.inflate(context, R.layout.feed_item_home_fragment_publish, null);
            holder = new PublishViewHolder(view);
            view.setTag(holder);
        }

        final PublishData data = (PublishData) getItem(position);

        // status 2: publishing failed
        if (data.status == 2) {
            holder.ivDelete.setVisibility(View.VISIBLE);
            holder.ivRepublish.setVisibility(View.VISIBLE);
            holder.tvFail.setVisibility(View.VISIBLE);
            holder.ivFail.setVisibility(View.VISIBLE);
            holder.pbProgress.setVisibility(View.GONE);

            holder.ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Removes the failed draft by id from FeedManager; this handler itself does
                    // not call notifyDataSetChanged.
                    FeedManager.getInstance().removePublishing(data.id);
                }
            });

            holder.ivRepublish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The draft is looked up again by id at tap time, so a draft removed in the
                    // meantime is skipped instead of restarted.
                    PublishData pd = dataManager.getPublishing(data.id);
                    if (pd != null) {
                        PublishService.start(context, pd);
                        // Status 1 is set right after starting the service and the list redrawn,
                        // which swaps the failure controls for the progress bar.
                        pd.status = 1;
                        notifyDataSetChanged();
                    }
                }
            });
        }
        else {
            holder.ivDelete.setVisibility(View.GONE);
            holder.ivRepublish.setVisibility(View.GONE);
            holder.tvFail.setVisibility(View.GONE);
            holder.ivFail.setVisibility(View.GONE);
            holder.pbProgress.setVisibility(View.VISIBLE);
        }

        // The thumbnail source depends on the draft type: first image path for albums, vote image
        // for votes, cover for videos; any other type leaves the previous image.
        if (TextUtils.equals(data.type, "ALBUM")) {
            String path = "file://" + data.imagePaths.get(0);
            loadImage(holder.sdvImage, path, DeviceInfo.dpToPx(32.0F), DeviceInfo.dpToPx(32.0F));
        }
        else if (TextUtils.equals(data.type, "VOTE")) {
            String path = "file://" + data.voteImagePath;
            loadImage(holder.sdvImage, path, DeviceInfo.dpToPx(32.0F), DeviceInfo.dpToPx(32.0F));
        }else if(TextUtils.equals(data.type,"VIDEO")){
            String path = "file://" + data.videoCoverPath;
            loadImage(holder.sdvImage,path,DeviceInfo.dpToPx(32.0F),DeviceInfo.dpToPx(32.0F));
        }

        // Progress is set for failed drafts too, though the bar is hidden then.
        holder.pbProgress.setProgress(data.progress);

        return view;
    }

    /**
     * Shows the idol live from FeedManager: description, viewer count, up to three viewer avatars
     * and a cover image.
     */
    private View getLiveView(View view) {
        LiveViewHolder holder;
        if (view != null && view.getTag() instanceof LiveViewHolder) {
            holder = (LiveViewHolder) view.getTag();
        }
        else {
            view = View.inflate(context, R.layout.feed_item_live_view, null);
            holder = new LiveViewHolder(view);
            view.setTag(holder);
        }

        final JSONContentList.LiveEntity item = dataManager.getIdolLive();
        holder.tvTitle.setText(item.getLiveInfo().getDescription());
        // Reads as the view count followed by "人正在收看" (people watching).
        holder.tvCount.setText(item.getLiveInfo().getViewCount() + "人正在收看");
        // All three avatar slots are hidden first, then one to three are shown by list size; a
        // null or empty list shows none, and lists longer than three show the first three.
        holder.sdvAvatar1.setVisibility(View.GONE);
        holder.sdvAvatar2.setVisibility(View.GONE);
        holder.sdvAvatar3.setVisibility(View.GONE);
        ArrayList<String> avatars = item.getLiveInfo().getViewerAvatars();
        if (avatars != null && avatars.size() == 1) {
            holder.sdvAvatar1.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.sdvAvatar1, avatars.get(0), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
        }
        else if (avatars != null && avatars.size() == 2) {
            holder.sdvAvatar1.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.sdvAvatar1, avatars.get(0), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            holder.sdvAvatar2.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.sdvAvatar2, avatars.get(1), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
        }
        else if (avatars != null && avatars.size() >= 3) {
            holder.sdvAvatar1.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.sdvAvatar1, avatars.get(0), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            holder.sdvAvatar2.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.sdvAvatar2, avatars.get(1), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            holder.sdvAvatar3.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.sdvAvatar3, avatars.get(2), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
        }
        ImageLoader.display(holder.sdvImage, item.getLiveInfo().getImage(), ImageUrls.IMAGE_STYLE.IMAGE_FULL_SCREEN_FIT);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return view;
    }

    /**
     * Loads a local or remote image resized to width by height pixels. Passing the old controller
     * lets Fresco reuse it when the view is recycled, and animations play on their own.
     */
    public void loadImage(SimpleDraweeView imageView, String url, int width, int height) {
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(url))
                .setAutoRotateEnabled(true)
                .setProgressiveRenderingEnabled(true)
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(imageRequest)
                .setOldController(imageView.getController())
                .setAutoPlayAnimations(true)
                .setTapToRetryEnabled(true)
                .build();
        imageView.setController(controller);
    }

    /**
     * Sets text, colour and background together; Color.parseColor throws IllegalArgumentException
     * on an unparseable colour string.
     */
    public void setStyledText(TextView tv, String text, String textColor, int btnBackground) {
        tv.setText(text);
        tv.setTextColor(Color.parseColor(textColor));
        tv.setBackgroundResource(btnBackground);
    }

    /**
     * Styles and wires a top-user follow button. A followed author gets the grey collected style
     * only when logged in; otherwise the green collect style. A tap follows at once or, for a
     * followed author, asks for confirmation before unfollowing.
     */
    private void setupCollectButton(final JSONContentList.AuthorEntity author, final TextView v) {
        if (AppHelper.isLoggedIn() && author.isFollowed()) {
            setStyledText(v, context.getResources().getString(R.string.has_collected), "#aaaaaa", R.drawable.shape_my_funed);
        }
        else {
            setStyledText(v, context.getResources().getString(R.string.collect), "#07aa81", R.drawable.shape_my_fun_bg);
        }
        // Re-enabled at every bind so a recycled button left disabled by a pending request becomes
        // tappable again.
        v.setEnabled(true);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View clickedView) {
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }
                else {

                    // Unfollowing asks first; the dialog message names the author through
                    // is_cancel_follow.
                    if (author.isFollowed()) {
                        CustomDialog dialog = new CustomDialog(context);
                        dialog.setTitleText(context.getString(R.string.cancel_collect));
                        dialog.setMessageText(context.getString(R.string.is_cancel_follow, author.getNickName()));
                        dialog.setRightButton(R.string.positive_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int which) {
                                // The tapped view is disabled while the cancel request runs and
                                // enabled in both callbacks.
                                clickedView.setEnabled(false);
                                ApiClient.create(ProfileApi.class).cancelFollow(String.valueOf(author.getId())).enqueue(new ApiCallback<JSONBase>(false) {
                                    @Override
                                    protected void onSuccess(JSONBase data) {
                                        clickedView.setEnabled(true);
                                        // After success the follow flag is cleared and the list
                                        // redrawn, which restyles this button through
                                        // setupCollectButton on rebind.
                                        author.setFollowed(false);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    protected void onFail(JSONBase json) {
                                        super.onFail(json);
                                        // 9001: unfollowing failed, the user stays followed
                                        if(json != null && json.getRetCode() == 9001){
                                            author.setFollowed(true);
                                            notifyDataSetChanged();
                                        }
                                        clickedView.setEnabled(true);
                                    }
                                });
                            }
                        });
                        dialog.setLeftButton(R.string.negative_button, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dlg, int which) {
                            }
                        });
                        dialog.show();
                    }
                    else {
                        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_02_05_01_1");
                        com.tracking.sdk.core.Tracker.getInstance().track(context, "首页推荐用户点击关注");
                        // Disabled while the follow request runs; both callbacks enable it again.
                        clickedView.setEnabled(false);
                        ApiClient.create(ProfileApi.class).followUser(String.valueOf(author.getId())).enqueue(new ApiCallback<JSONBase>(false) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                clickedView.setEnabled(true);
                                author.setFollowed(true);
                                notifyDataSetChanged();
                                // Same one-time refresh gate as setupFollowButton, shared through
                                // the has_show_action_tip preference.
                                if (!PrefUtil.getBoolean("has_show_action_tip", false)) {
                                    PrefUtil.putBoolean("has_show_action_tip", true);
                                    FeedManager.getInstance().dispatchRefresh();
                                }
                            }

                            @Override
                            protected void onFail(JSONBase json) {
                                super.onFail(json);
                                // 9000: the user is already followed
                                if(json != null && json.getRetCode() == 9000){
                                    author.setFollowed(true);
                                    notifyDataSetChanged();
                                }
                                clickedView.setEnabled(true);
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * Implemented by the host to open comment input; height is the tapped row's height at click
     * time.
     */
    public interface CommentClickListener {
        void onCommentClick(JSONContentList.ContentEntity content, int position,
                            int height);
    }

    /**
     * Views of the album and article row, bound by ButterKnife; the share buttons, scroll strip
     * and readTag are shared in name with the vote and video holders.
     */
    static class PictureViewHolder {
        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;
        @BindView(R.id.iv_feed_share_weibo)
        ImageView weiboShare;
        @BindView(R.id.iv_feed_share_qz)
        ImageView qqCircleShare;
        @BindView(R.id.iv_feed_share_weixin)
        ImageView weixinShare;
        @BindView(R.id.iv_feed_share_weixin_circle)
        ImageView weixinCircleShare;
        @BindView(R.id.iv_feed_share_qq)
        ImageView qqShare;
        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;
        @BindView(R.id.iv_feed_picture_item_transmit)
        ImageView ivFeedPictureItemTransmit;
        @BindView(R.id.tv_feed_picture_item_all_comment)
        TextView tvFeedPictureItemAllComment;
        @BindView(R.id.list_feed_picture_item_comments)
        ListViewInListView listFeedPictureItemComments;
        @BindView(R.id.tv_feed_picture_item_detail)
        TextView tvFeedPictureDetail;
        @BindView(R.id.tv_feed_picture_item_more_title)
        TextView tvFeedPictureItemMoreTitle;
        @BindView(R.id.tv_feed_picture_item_describtion)
        AtUserTextView tvFeedPictureItemDescribtion;
        @BindView(R.id.rl_image)
        RelativeLayout imageLayout;
        @BindView(R.id.tv_feed_picture_item_tranmit_title)
        TextView tvFeedPictureItemTranmitTitle;
        @BindView(R.id.tv_feed_picture_item_time)
        TextView tvFeedPictureItemTime;
        @BindView(R.id.iv_feed_picture_item_comment)
        ImageView ivFeedPictureItemComment;
        @BindView(R.id.iv_feed_picture_item_praise)
        ImageView ivFeedPictureItemPraise;
        @BindView(R.id.tv_feed_picture_item_heat)
        TextView tvFeedPictureItemHeat;
        @BindView(R.id.view_divider)
        View divider;
        @BindView(R.id.tv_read_tag)
        TextView readTag;

        PictureViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Video row views; the ids match the picture row's except for the player, so the same binding
     * code shapes both.
     */
    static class VideoViewHolder {
        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;
        @BindView(R.id.iv_feed_share_weibo)
        ImageView weiboShare;
        @BindView(R.id.iv_feed_share_qz)
        ImageView qqCircleShare;
        @BindView(R.id.iv_feed_share_weixin)
        ImageView weixinShare;
        @BindView(R.id.iv_feed_share_weixin_circle)
        ImageView weixinCircleShare;
        @BindView(R.id.iv_feed_share_qq)
        ImageView qqShare;
        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;
        @BindView(R.id.iv_feed_picture_item_transmit)
        ImageView ivFeedPictureItemTransmit;
        @BindView(R.id.tv_feed_picture_item_all_comment)
        TextView tvFeedPictureItemAllComment;
        @BindView(R.id.list_feed_picture_item_comments)
        ListViewInListView listFeedPictureItemComments;
        @BindView(R.id.tv_feed_picture_item_more_title)
        TextView tvFeedPictureItemMoreTitle;
        @BindView(R.id.tv_feed_picture_item_describtion)
        AtUserTextView tvFeedPictureItemDescribtion;
        @BindView(R.id.custom_videoplayer)
        CustomJCVideoPlayer videoView;
        @BindView(R.id.tv_feed_picture_item_tranmit_title)
        TextView tvFeedPictureItemTranmitTitle;
        @BindView(R.id.tv_feed_picture_item_time)
        TextView tvFeedPictureItemTime;
        @BindView(R.id.iv_feed_picture_item_comment)
        ImageView ivFeedPictureItemComment;
        @BindView(R.id.iv_feed_picture_item_praise)
        ImageView ivFeedPictureItemPraise;
        @BindView(R.id.tv_feed_picture_item_heat)
        TextView tvFeedPictureItemHeat;
        @BindView(R.id.view_divider)
        View divider;
        @BindView(R.id.tv_read_tag)
        TextView readTag;

        VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Vote row views, with the vote widget in place of an image grid.
     */
    static class VoteViewHolder {
        @BindView(R.id.fev_feed_vote_item_vote_view)
        FeedVoteView fevFeedVoteItemVoteView;
        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;
        @BindView(R.id.iv_feed_share_weibo)
        ImageView weiboShare;
        @BindView(R.id.iv_feed_share_qz)
        ImageView qqCircleShare;
        @BindView(R.id.iv_feed_share_weixin)
        ImageView weixinShare;
        @BindView(R.id.iv_feed_share_weixin_circle)
        ImageView weixinCircleShare;
        @BindView(R.id.iv_feed_share_qq)
        ImageView qqShare;
        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;
        @BindView(R.id.iv_feed_vote_item_transmit)
        ImageView ivFeedVoteItemTransmit;
        @BindView(R.id.tv_feed_vote_item_all_comment)
        TextView tvFeedVoteItemAllComment;
        @BindView(R.id.list_feed_vote_item_comments)
        ListViewInListView listFeedVoteItemComments;
        @BindView(R.id.tv_feed_vote_item_describtion)
        AtUserTextView tvFeedVoteItemDescribtion;
        @BindView(R.id.tv_feed_vote_item_tranmit_title)
        TextView tvFeedVoteItemTranmitTitle;
        @BindView(R.id.tv_feed_vote_item_time)
        TextView tvFeedVoteItemTime;
        @BindView(R.id.iv_feed_vote_item_comment)
        ImageView ivFeedVoteItemComment;
        @BindView(R.id.iv_feed_vote_item_praise)
        ImageView ivFeedVoteItemPraise;
        @BindView(R.id.tv_feed_vote_item_heat)
        TextView tvFeedVoteItemHeat;
        @BindView(R.id.view_divider)
        View divider;
        @BindView(R.id.tv_read_tag)
        TextView readTag;

        VoteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Author bar views used by every header; contentView is hidden for rows with no author bar.
     */
    static class HeaderViewHolder {
        @BindView(R.id.rl_ContentView)
        View contentView;
        @BindView(R.id.gav_avatar)
        SimpleDraweeView gavAvatar;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_tranmit)
        TextView tvTranmit;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.iv_more)
        ImageView ivMore;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the horizontal RecyclerView for recommended users.
     */
    static class RecommendUserViewHolder {
        @BindView(R.id.rv_recommend_users)
        RecyclerView rvRecommendUsers;

        RecommendUserViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Two live slots, two recommended-user slots, their badges and the load-more link of the top
     * block.
     */
    static class TopRecommendUserViewHolder {
        @BindView(R.id.ll_live)
        LinearLayout llLive;
        @BindView(R.id.ll_recommend_user)
        LinearLayout llRecommendUser;
        @BindView(R.id.rl_live_layout1)
        RelativeLayout rlLiveLayout1;
        @BindView(R.id.sdv_live_avatar1)
        SimpleDraweeView sdvLiveAvatar1;
        @BindView(R.id.tv_live_nickname1)
        TextView tvLiveNickname1;
        @BindView(R.id.tv_live_description1)
        TextView tvLiveDescription1;
        @BindView(R.id.tv_goto_live1)
        TextView tvGotoLive1;
        @BindView(R.id.rl_live_layout2)
        RelativeLayout rlLiveLayout2;
        @BindView(R.id.sdv_live_avatar2)
        SimpleDraweeView sdvLiveAvatar2;
        @BindView(R.id.tv_live_nickname2)
        TextView tvLiveNickname2;
        @BindView(R.id.tv_live_description2)
        TextView tvLiveDescription2;
        @BindView(R.id.tv_goto_live2)
        TextView tvGotoLive2;
        @BindView(R.id.rl_recommend_layout1)
        RelativeLayout rlRecommendLayout1;
        @BindView(R.id.sdv_avatar1)
        SimpleDraweeView sdvAvatar1;
        @BindView(R.id.tv_nickname1)
        TextView tvNickname1;
        @BindView(R.id.tv_description1)
        TextView tvDescription1;
        @BindView(R.id.tv_follow1)
        TextView tvFollow1;
        @BindView(R.id.rl_recommend_layout2)
        RelativeLayout rlRecommendLayout2;
        @BindView(R.id.sdv_avatar2)
        SimpleDraweeView sdvAvatar2;
        @BindView(R.id.tv_nickname2)
        TextView tvNickname2;
        @BindView(R.id.tv_description2)
        TextView tvDescription2;
        @BindView(R.id.tv_follow2)
        TextView tvFollow2;
        @BindView(R.id.tv_load_more)
        TextView loadMore;
        @BindView(R.id.sdv_daren_tag1)
        SimpleDraweeView darenTag1;
        @BindView(R.id.sdv_daren_tag2)
        SimpleDraweeView darenTag2;
        @BindView(R.id.sdv_daren_tag3)
        SimpleDraweeView darenTag3;
        @BindView(R.id.sdv_daren_tag4)
        SimpleDraweeView darenTag4;

        TopRecommendUserViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of a publishing draft row: thumbnail, progress bar and failure controls.
     */
    static class PublishViewHolder {
        @BindView(R.id.iv_fail)
        ImageView ivFail;
        @BindView(R.id.sdv_image)
        SimpleDraweeView sdvImage;
        @BindView(R.id.pb_progress)
        ProgressBar pbProgress;
        @BindView(R.id.iv_republish)
        ImageView ivRepublish;
        @BindView(R.id.iv_delete)
        ImageView ivDelete;
        @BindView(R.id.tv_fail)
        TextView tvFail;

        PublishViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Views of the idol live row: cover, three viewer avatars, title and viewer count.
     */
    static class LiveViewHolder {
        @BindView(R.id.sdv_image)
        SimpleDraweeView sdvImage;
        @BindView(R.id.sdv_avatar1)
        SimpleDraweeView sdvAvatar1;
        @BindView(R.id.sdv_avatar2)
        SimpleDraweeView sdvAvatar2;
        @BindView(R.id.sdv_avatar3)
        SimpleDraweeView sdvAvatar3;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_count)
        TextView tvCount;

        LiveViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * The ad row's single image view.
     */
    static class AdvertiseViewHolder{
        @BindView(R.id.image)
        SimpleDraweeView image;

        AdvertiseViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }
}
