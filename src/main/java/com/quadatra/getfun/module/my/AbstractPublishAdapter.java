/*
 * Binds feed entries from the list that a subclass returns through getItems() into a list with
 * sticky headers. Each row gets an author header from getHeaderView and a body chosen by
 * getItemViewType: a picture or article layout, a vote layout, a video layout, or an empty
 * placeholder. The body builders reuse recycled views through holder tags, then attach handlers
 * for praise, comments, transmit, share and the full comment list. Server calls go through
 * ApiClient, and their success callbacks change the shared entity objects in getItems(), then call
 * notifyDataSetChanged so headers and bodies redraw from that state. The host hears about events
 * through three optional listener interfaces and three flags, which can be set after construction
 * because each is read only when a click or callback happens.
 */
package com.quadatra.getfun.module.my;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.quadatra.getfun.module.main.CommentAdapter;
import com.quadatra.getfun.module.main.FeedApi;
import com.quadatra.getfun.module.main.MiscApi;
import com.quadatra.getfun.module.main.WeixinCircleShareDialog;
import com.quadatra.getfun.module.pickphotos.GifEditFragment;
import com.quadatra.getfun.module.publish.TransmitFragment;
import com.quadatra.getfun.profile.ProfileApi;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ShareActivity;
import com.quadatra.getfun.sns.ShareWebpageObject;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.ToastUtil;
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

import java.util.Iterator;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * 发布item adapter 支持图文/投票/视频 混合列表。
 */

public abstract class AbstractPublishAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * Used to inflate layouts, start activities, log analytics events and read string resources,
     * both while binding and later inside click handlers.
     */
    private Context context;
    /**
     * Handed to every nested CommentAdapter this class creates for a row's comment list. It is set
     * only when that nested adapter is first created.
     */
    private CommentAdapter.CommentActionListener commentActionListener;
    /**
     * Despite its type, this is a Fragment, not a manager. It is passed as the first argument to
     * CommentDetailFragment.start and TransmitFragment.start.
     */
    private Fragment fragmentManager;
    /**
     * Called only from the avatar and nickname click handler, with the author's user id, when
     * ownerClickable or profileDelegated sends the click here instead of to a profile screen. If
     * it is null, those clicks do nothing.
     */
    private ContentDeleteListener contentDeleteListener;
    /**
     * Receives comment requests from the comment buttons of every row type. If it is null, a
     * logged-in user's tap on comment does nothing.
     */
    private PublishListener publishListener;
    /**
     * Told after every successful delete from the overflow menu. After a successful dislike it is
     * told only when the list has become empty.
     */
    private CommentReplyListener commentReplyListener;
    /**
     * When true, a tap on the logged-in user's own avatar goes to contentDeleteListener instead of
     * opening their own profile.
     */
    private boolean ownerClickable = false;
    /**
     * When true, a tap on another user's avatar goes to contentDeleteListener instead of their
     * profile, and the overflow menu for authors who are not followed drops the dislike item.
     */
    private boolean profileDelegated = false;
    /**
     * Only trims the overflow menu for authors who are not followed, leaving just the share item.
     * It has no effect on avatar routing.
     */
    private boolean hideDislike = false;

    /**
     * Listeners and flags are not taken here. Each defaults to null or false until its setter is
     * called, and can be set at any time because they are read only when clicks happen.
     */
    public AbstractPublishAdapter(Context context, Fragment fragmentManager, CommentAdapter.CommentActionListener
            commentActionListener) {
        this.context = context;
        this.fragmentManager = fragmentManager;
        this.commentActionListener = commentActionListener;
    }


    public void setContentDeleteListener(ContentDeleteListener contentDeleteListener) {
        this.contentDeleteListener = contentDeleteListener;
    }

    public void setPublishListener(PublishListener publishListener) {
        this.publishListener = publishListener;
    }

    public void setCommentReplyListener(CommentReplyListener commentReplyListener) {
        this.commentReplyListener = commentReplyListener;
    }

    public void setOwnerClickable(boolean ownerClickable) {
        this.ownerClickable = ownerClickable;
    }

    public void setProfileDelegated(boolean profileDelegated) {
        this.profileDelegated = profileDelegated;
    }

    public void setHideDislike(boolean hideDislike) {
        this.hideDislike = hideDislike;
    }

    /**
     * Finds the first entry whose content id matches, adds one to its heat count and redraws. The
     * count is stored as a string, so it must parse as a decimal integer or Integer.valueOf throws
     * NumberFormatException. Entries with null content are skipped. If no entry matches, nothing
     * changes and no redraw is requested.
     */
    public void incrementHeatCount(String contentId) {
        for (final JSONContentList.ContentEntity entity : getItems()) {
            if (entity.getContent() != null && TextUtils.equals(entity.getContent().getId(), contentId)) {
                // The count is converted to an int, raised by one and turned back into a string.
                // For example, "41" becomes "42".
                entity.getContent().setHeatCount("" + (Integer.valueOf(entity.getContent().getHeatCount()) + 1));
                this.notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Takes the item with this content id out of the list, then redraws.
     */
    public void removeContent(String contentId) {
        // Removes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException. Only the first match is removed.
        Iterator<JSONContentList.ContentEntity> iterator = getItems().iterator();
        while (iterator.hasNext()) {
            JSONContentList.ContentEntity entity = iterator.next();
            if (entity.getContent() != null && TextUtils.equals(entity.getContent().getId(), contentId)) {
                iterator.remove();
                break;
            }
        }
        // Runs even when no entry matched, so a call with an unknown id still causes a redraw.
        notifyDataSetChanged();
    }


    /**
     * Builds the author header for one row. Since getHeaderId returns the position, every row has
     * its own header and none is shared. Click listeners are set again on every bind so that a
     * recycled header acts on the entity at this position.
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerViewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_header_item_layout, null);
            headerViewHolder = new HeaderViewHolder(convertView);
            convertView.setTag(headerViewHolder);
        } else {
            headerViewHolder = (HeaderViewHolder) convertView.getTag();
        }
        // Type 3 rows, with an unknown content type, still get a header view but with its content
        // hidden, so no author fields are read for them.
        if (this.getItemViewType(position) == 3) {
            headerViewHolder.contentView.setVisibility(View.GONE);
        } else {
            headerViewHolder.contentView.setVisibility(View.VISIBLE);
            // This entity is captured by the menu, forward-source and follow listeners below, so
            // those act on the entry that was bound, not on whatever later sits at this position.
            final JSONContentList.ContentEntity entity = getItems().get(position);
            ImageLoader.display(headerViewHolder.gavAvatar, entity.getAuthor().getAvatar(), ImageUrls.IMAGE_STYLE
                    .IMAGE_SMALL);
            // The title badge shows only when the author has at least one title and the first
            // title's icon URL is not empty. Only the first title is ever used.
            if (entity.getAuthor().getTitles() != null && entity.getAuthor().getTitles().size() != 0 && !TextUtils
                    .isEmpty(entity.getAuthor().getTitles().get(0).getIcon())) {
                headerViewHolder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(headerViewHolder.darenTag, entity.getAuthor().getTitles().get(0).getIcon(),
                        ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            } else {
                headerViewHolder.darenTag.setVisibility(View.GONE);
            }

            headerViewHolder.tvNickname.setText(entity.getAuthor().getNickName());


            // Checked in order of precedence. A non-empty reason is shown as plain text.
            // Otherwise, if there is an original author, "转发自 " plus their nickname is shown and
            // made clickable. Otherwise the line is hidden. The reason branch attaches no click
            // listener.
            if (entity.getContent() != null && !TextUtils.isEmpty(entity.getContent().getReason())) {
                headerViewHolder.tvTranmit.setVisibility(View.VISIBLE);
                headerViewHolder.tvTranmit.setText(entity.getContent().getReason());
            } else if (entity.getOriginalAuthor() != null) {
                headerViewHolder.tvTranmit.setVisibility(View.VISIBLE);
                headerViewHolder.tvTranmit.setText("转发自 " + entity.getOriginalAuthor().getNickName());
                headerViewHolder.tvTranmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = entity.getOriginalAuthor().getId();
                        // isLoggedIn is checked first, so the session user id is compared only
                        // when a user is logged in. A match opens the user's own profile through
                        // FragmentCacheActivity, and any other id opens OthersProfileFragment.
                        if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                            FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                        } else {
                            OthersProfileFragment.start(context, userId);
                        }
                    }
                });
            } else {
                headerViewHolder.tvTranmit.setVisibility(View.GONE);
            }

            // The overflow menu depends on how the viewer relates to the author. For their own
            // content it offers share and delete. For a followed author it offers share and a
            // publish-notification toggle. Otherwise it offers share, and dislike unless
            // profileDelegated or hideDislike is set.
            headerViewHolder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final CustomDialog dialog = new CustomDialog(context);
                    // TextUtils.equals accepts nulls, so a logged-out viewer with no user id never
                    // matches an author and never sees the delete item.
                    if (TextUtils.equals(AppHelper.getUserId(), entity.getAuthor().getId())) {
                        dialog.setItems(new String[]{"分享", "删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {//分享
                                        // The menu's share item calls ShareActivity with two true
                                        // flags. share() instead passes a share-type index and
                                        // false.
                                        ShareWebpageObject shareWebpageObject = ShareWebpageObject.getShareObject(context, entity);
                                        ShareActivity.launchActivity(context, shareWebpageObject, true, true);
                                        break;
                                    }
                                    case 1: {//删除
                                        // On a successful delete it shows a toast, removes every
                                        // entry with this content id (removeContent stops at the
                                        // first), redraws, and then tells commentReplyListener
                                        // whether or not the list is now empty. On failure only
                                        // ApiCallback's own handling runs.
                                        ApiClient.create(ContentApi.class).deleteContent(entity.getContent().getId())
                                                .enqueue(new ApiCallback<JSONBase>(false) {
                                                    @Override
                                                    protected void onSuccess(JSONBase data) {
                                                        ToastUtil.showShort("删除成功");
                                                        Iterator<JSONContentList.ContentEntity> iterator = getItems().iterator();
                                                        while (iterator.hasNext()) {
                                                            if (TextUtils.equals(iterator.next().getContent().getId(), entity.getContent().getId())) {
                                                                iterator.remove();
                                                            }
                                                        }

                                                        AbstractPublishAdapter.this.notifyDataSetChanged();
                                                        if (commentReplyListener != null) {
                                                            commentReplyListener.onContentDeleted();
                                                        }
                                                    }
                                                });
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }).show();
                    } else if (entity.getAuthor().isFollowed()) {
                        String[] items = new String[2];
                        items[0] = "分享";
                        if (entity.getAuthor().isReceivePush()) {
                            items[1] = "关闭发布通知";
                        } else {
                            items[1] = "开启发布通知";
                        }

                        dialog.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {
                                        ShareWebpageObject shareWebpageObject = ShareWebpageObject.getShareObject(context, entity);
                                        ShareActivity.launchActivity(context, shareWebpageObject, true, true);
                                        break;
                                    }
                                    case 1: {
                                        if (entity.getAuthor().isReceivePush()) {
                                            // The author id is converted with Long.valueOf, so it
                                            // must be a decimal number or NumberFormatException is
                                            // thrown before any request is sent.
                                            ApiClient.create(FeedApi.class).deleteAllowPush(AppHelper.getAccessToken(), Long.valueOf(entity.getAuthor().getId()))
                                                    .enqueue(new ApiCallback<JSONBase>(false) {//关闭发布通知
                                                        @Override
                                                        protected void onSuccess(JSONBase data) {
                                                            entity.getAuthor().setReceivePush(false);
                                                            AbstractPublishAdapter.this.notifyDataSetChanged();
                                                        }
                                                    });
                                        } else {
                                            ApiClient.create(FeedApi.class).addAllowPush(AppHelper.getAccessToken(), Long.valueOf(entity.getAuthor().getId()))
                                                    .enqueue(new ApiCallback<JSONBase>(false) {//开启发布通知
                                                        @Override
                                                        protected void onSuccess(JSONBase data) {
                                                            entity.getAuthor().setReceivePush(true);
                                                            AbstractPublishAdapter.this.notifyDataSetChanged();
                                                        }
                                                    });
                                        }
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }).show();
                    } else if (!entity.getAuthor().isFollowed()) {
                        String[] items;
                        // When only one item is offered, index 1 can never be chosen, so the
                        // dislike branch below cannot run.
                        if (profileDelegated || hideDislike) {
                            items = new String[]{"分享"};
                        } else {
                            items = new String[]{"分享", "不喜欢"};
                        }
                        dialog.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0: {
                                        ShareWebpageObject shareWebpageObject = ShareWebpageObject.getShareObject(context, entity);
                                        ShareActivity.launchActivity(context, shareWebpageObject, true, true);
                                        break;
                                    }
                                    case 1: {
                                        // On a successful dislike, every entry with this content
                                        // id is removed and the list redraws. Unlike delete,
                                        // commentReplyListener is told only when no entries
                                        // remain, for example after disliking the last item of a
                                        // one-item list.
                                        ApiClient.create(MiscApi.class).dislikeContent(entity.getContent().getId())
                                                .enqueue(new ApiCallback<JSONBase>(false) {
                                                    @Override
                                                    protected void onSuccess(JSONBase data) {
                                                        Iterator<JSONContentList.ContentEntity> iterator = getItems().iterator();
                                                        while (iterator.hasNext()) {
                                                            if (TextUtils.equals(iterator.next().getContent().getId(), entity.getContent().getId())) {
                                                                iterator.remove();
                                                            }
                                                        }

                                                        AbstractPublishAdapter.this.notifyDataSetChanged();
                                                        if (getItems().size() == 0 && commentReplyListener != null) {
                                                            commentReplyListener.onContentDeleted();
                                                        }
                                                    }
                                                });
                                        break;
                                    }
                                    default:
                                        break;
                                }
                            }
                        }).show();
                    }
                }
            });
            // Shared by the avatar and the nickname. It reads the author from
            // getItems().get(position) when tapped rather than from the captured entity. The
            // routing is: own id with ownerClickable goes to the listener; own id otherwise opens
            // the own profile; another id with profileDelegated goes to the listener; another id
            // otherwise opens that user's profile.
            View.OnClickListener avatarClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String userId = getItems().get(position).getAuthor().getId();
                    if (AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                        if (ownerClickable) {
                            if (contentDeleteListener != null) {
                                contentDeleteListener.onDelete(userId);
                            }
                        } else {
                            FragmentCacheActivity.start(context, MyProfileFragment.class.getName(), null);
                        }
                    } else {
                        if (profileDelegated) {
                            if (contentDeleteListener != null) {
                                contentDeleteListener.onDelete(userId);
                            }
                        } else {
                            OthersProfileFragment.start(context, userId);
                        }
                    }
                }
            };
            headerViewHolder.gavAvatar.setOnClickListener(avatarClick);
            headerViewHolder.tvNickname.setOnClickListener(avatarClick);
            // The follow button is hidden for the viewer's own content and for authors already
            // followed. Otherwise it is shown and wired to followAuthor. After a successful
            // follow, the author's followed flag makes the next bind take the hidden branch.
            if ((AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(entity.getAuthor().getId()))
                    || entity.getAuthor().isFollowed()) {
                headerViewHolder.tvFollow.setVisibility(View.GONE);
            } else {
                headerViewHolder.tvFollow.setVisibility(View.VISIBLE);
                // Copied into a final local so the click handler and followAuthor's callbacks
                // change exactly the button that was bound here.
                final TextView tvFollow = headerViewHolder.tvFollow;
                headerViewHolder.tvFollow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        followAuthor(tvFollow, entity.getAuthor());
                    }
                });
            }
        }
        return convertView;
    }

    /**
     * Returning the position gives every row a distinct header id, so the sticky list never merges
     * consecutive rows under one header.
     */
    @Override
    public long getHeaderId(int position) {
        return position;
    }

    /**
     * The subclass owns this list, but the adapter changes it in place: it removes entries through
     * Iterator.remove and sets fields on the entities. Those changes reach getCount and getItem
     * only if every call returns the same mutable list.
     */
    public abstract List<JSONContentList.ContentEntity> getItems();

    @Override
    public int getCount() {
        // Row count equals list size, and each row has its own header, so an empty list shows
        // neither rows nor headers.
        return getItems().size();
    }

    /**
     * Maps the entry's type string to a view type: ARTICLE and ALBUM give 0, VOTE gives 1, VIDEO
     * gives 2. For example, "ALBUM" returns 0 and createPictureView builds the row. A switch on a
     * null String throws NullPointerException, so every entry needs a type.
     */
    @Override
    public int getItemViewType(int position) {
        Object event = getItem(position);
        if (event instanceof JSONContentList.ContentEntity) {
            switch (((JSONContentList.ContentEntity) event).getType()) {
                case "ARTICLE":
                case "ALBUM": //图文
                    return 0;
                case "VOTE": //投票
                    return 1;
                case "VIDEO": //视频
                    return 2;
            }
        }

        // Type 3 covers unknown type strings. getView then returns an empty placeholder view,
        // and the sticky header hides its content for this row.
        return 3;
    }


    @Override
    public int getViewTypeCount() {
        // Must be one more than the highest value getItemViewType returns (3), because the list
        // keeps a separate recycle pool for each type. A new type needs this raised as well.
        return 4;
    }

    @Override
    public Object getItem(int position) {
        return getItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when entries are removed. They must not be used to
        // identify content across redraws.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Dispatches on the same type as getHeaderView, so a row's body and header always agree on
        // whether the entry is placeholder type 3.
        switch (getItemViewType(position)) {
            case 0: {
                convertView = createPictureView(position, convertView);
                break;
            }
            case 1: {
                convertView = createVoteView(position, convertView);
                break;
            }
            case 2: {
                convertView = createVideoView(position, convertView);
                break;
            }
            // No layout exists for type 3. An empty placeholder view is used when none is recycled.
            case 3: {
                if (convertView == null) {
                    convertView = new View(context);
                }
                break;
            }
        }
        return convertView;
    }


    /**
     * Reuses convertView only if its tag is a PictureViewHolder; otherwise it inflates a new row.
     * Every handler and visible state below is reset on each bind, because recycled rows carry the
     * previous entry's state.
     */
    private View createPictureView(final int position, View convertView) {
        final PictureViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof PictureViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_picture_item_layout, null);
            holder = new PictureViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (PictureViewHolder) convertView.getTag();
        }
        final JSONContentList.ContentEntity entity = this.getItems().get(position);


        // The image area is emptied and gets a newly built picture view on every bind, so no image
        // view from a previous entry survives recycling.
        holder.imageLayout.removeAllViews();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Always created, though it is attached only for single-image content. The GIF share
        // handlers below check its isImageReady, which reflects the displayed image only in that
        // single-image case, the same case those handlers test.
        final OnePicture onePicture = new OnePicture(context);
        //加载图片，显示样式
        //根据不同的图片个数进行切换不同类型的布局文件
        if (entity.getContent().getImages().size() == 1) {
            holder.imageLayout.addView(onePicture, layoutParams);
            onePicture.setView(entity);


        } else if (entity.getContent().getImages().size() == 2) {

            TwoPicture twoPicture = new TwoPicture(context);
            holder.imageLayout.addView(twoPicture, layoutParams);
            twoPicture.setView(entity);


        } else if (entity.getContent().getImages().size() == 3) {
            ThreePicture threePicture = new ThreePicture(context);
            holder.imageLayout.addView(threePicture, layoutParams);
            threePicture.setView(entity);


        } else if (entity.getContent().getImages().size() == 4) {

            FourPicture fourPicture = new FourPicture(context);
            holder.imageLayout.addView(fourPicture, layoutParams);
            fourPicture.setView(entity);


        } else if (entity.getContent().getImages().size() == 5) {

            FivePicture fivePicture = new FivePicture(context);
            holder.imageLayout.addView(fivePicture, layoutParams);
            fivePicture.setView(entity);


        } else if (entity.getContent().getImages().size() == 6) {

            SixPicture sixPicture = new SixPicture(context);
            holder.imageLayout.addView(sixPicture, layoutParams);
            sixPicture.setView(entity);


        } else if (entity.getContent().getImages().size() == 7) {

            SevenPicture sevenPicture = new SevenPicture(context);
            holder.imageLayout.addView(sevenPicture, layoutParams);
            sevenPicture.setView(entity);

        } else if (entity.getContent().getImages().size() == 8) {

            EightPicture eightPicture = new EightPicture(context);
            holder.imageLayout.addView(eightPicture, layoutParams);
            eightPicture.setView(entity);


        } else if (entity.getContent().getImages().size() >= 9) {

            NinePicture ninePicture = new NinePicture(context);
            holder.imageLayout.addView(ninePicture, layoutParams);
            ninePicture.setView(entity);
        }

        // An empty title hides the description. Otherwise it is rendered with the at-user map and
        // its max lines reset to unlimited, so the posted check below measures the full line count
        // and not the count clamped on a previous bind.
        if (TextUtils.isEmpty(entity.getContent().getTitle())) {
            holder.tvFeedPictureItemDescribtion.setVisibility(View.GONE);
        } else {
            holder.tvFeedPictureItemDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent()
                    .getAtUserMap(), null, null, null, null);
            holder.tvFeedPictureItemDescribtion.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
        }

        // Sets the share strip back to its collapsed state: the more button shows and the three
        // extra buttons are hidden, whatever a previous entry left on this recycled row.
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.weiboShare.setVisibility(View.GONE);
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedPictureItemTransmit.setVisibility(View.GONE);

        // After 100 ms, scrolls the horizontal strip back to its start, so a recycled row does not
        // keep the offset of the row it last showed.
        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        // Expands the strip. It hides itself, shows the three extra buttons, and after 100 ms
        // smoothly scrolls to 194 dp converted to pixels, giving the newly shown buttons time to
        // be laid out before the scroll.
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.moreButton.setVisibility(View.GONE);
                holder.weiboShare.setVisibility(View.VISIBLE);
                holder.qqCircleShare.setVisibility(View.VISIBLE);
                holder.ivFeedPictureItemTransmit.setVisibility(View.VISIBLE);
                holder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194), 0);
                    }
                }, 100);
            }
        });

        // Expands the description to unlimited lines and hides the expand label. It stays expanded
        // until the next bind runs the posted check again.
        holder.tvFeedPictureItemMoreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
                holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
            }
        });

        // Posted so it runs after layout, when getLineCount is meaningful. More than 4 lines
        // clamps the text to 4 and shows the expand label. For example, 6 lines is clamped with
        // the label visible, while exactly 4 lines leaves the label hidden.
        holder.tvFeedPictureItemDescribtion.post(new Runnable() {
            @Override
            public void run() {
                if (holder.tvFeedPictureItemDescribtion.getLineCount() > 4) {
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.VISIBLE);
                    holder.tvFeedPictureItemDescribtion.setMaxLines(4);
                } else {
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
                }
            }
        });


        // An empty tip hides the line. Otherwise it shows the author's nickname, a colon, then the
        // tip.
        if (TextUtils.isEmpty(entity.getContent().getTip())) {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.GONE);
        } else {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent()
                    .getTip());
        }

        holder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_heat_count, entity.getContent()
                .getHeatCount()));


        // With no comments, the nested list is hidden and the divider made INVISIBLE, so it keeps
        // its space. Otherwise the nested CommentAdapter stored on the list view is reused,
        // created once per recycled view, and given this row's entity, position, row view and
        // comments.
        if (entity.getComments() == null || entity.getComments().size() == 0) {
            holder.listFeedPictureItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.listFeedPictureItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            if (holder.listFeedPictureItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(commentActionListener);
                holder.listFeedPictureItemComments.setAdapter(commentAdapter);
            } else {
                commentAdapter = (CommentAdapter) holder.listFeedPictureItemComments.getAdapter();
            }

            commentAdapter.setContent(entity);
            commentAdapter.setAnchor(position, convertView);
            commentAdapter.setComments(entity.getComments());
        }


        // The "all comments" link appears only when there are more than 2 comments. For example, 3
        // comments shows "全部3条评论", and 2 hides the link. A tap opens CommentDetailFragment with
        // request code 1111.
        if (entity.getContent().getCommentCount() > 2) {
            holder.tvFeedPictureItemAllComment.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemAllComment.setText("全部" + entity.getContent().getCommentCount() + "条评论");
            holder.tvFeedPictureItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailFragment.start(fragmentManager, entity.getContent().getId(), 1111);
                }
            });
        } else {
            holder.tvFeedPictureItemAllComment.setVisibility(View.GONE);
        }


        // The analytics event is logged before the login check, so it is recorded even for
        // logged-out users. Logged-out users get a toast and LoginActivity with need_new_activity
        // set to false; logged-in users open TransmitFragment with request code 1002.
        holder.ivFeedPictureItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推荐
                MobclickAgent.onEvent(context, "gfn_fx_02_05_01_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    TransmitFragment.start(fragmentManager, entity.getContent().getId(), 1002);
                }

            }
        });

        holder.tvFeedPictureItemTime.setText(TimeUtils.formatTime(entity.getContent().getPublishTime()));

        // The convertView parameter is reassigned above, so it is not effectively final and cannot
        // be captured by the handler below. This copy is captured instead, and its height is read
        // at tap time, after layout.
        final View tempView = convertView;

        holder.ivFeedPictureItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//评论
                MobclickAgent.onEvent(context, "gfn_fx_02_05_02_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    if (publishListener != null) {
                        // Reports the row's laid-out height in pixels along with the entity and
                        // position. Nothing happens when publishListener is null.
                        publishListener.onCommentRequested(entity, position, tempView.getHeight());
                    }
                }
            }
        });
        // countHeat is true, so praising picture content also raises or lowers its heat count by
        // one.
        bindPraise(holder.ivFeedPictureItemPraise, entity, true, holder.tvFeedPictureItemHeat);

        // Only ARTICLE content gets the detail link, even though ALBUM shares this layout. The
        // link opens a web page built from the content id, titled "图文".
        if (TextUtils.equals(entity.getType(), "ARTICLE")) {
            holder.tvFeedPictureDetail.setVisibility(View.VISIBLE);
            holder.tvFeedPictureDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebFragment.showArticleWebPage(context, "http://www.feedsite.example/publish/detail?id=" + entity
                            .getContent().getId(), "图文", entity.getContent().getId());
                }
            });
        } else {
            holder.tvFeedPictureDetail.setVisibility(View.GONE);
        }

        // For a single GIF image, opens GifEditFragment with the GIF URL, shareType 0 and the
        // content id, but only once the image has loaded; before that it shows a toast. All other
        // content goes straight to share with type 0.
        holder.weixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 分享到微信
                if ((entity.getContent().getImages().size() == 1) && entity.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                    } else {
                        String gifUrl = entity.getContent().getImages().get(0).getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("gifUrl", gifUrl);
                        bundle.putInt("shareType", 0);
                        bundle.putString("contentId", entity.getContent().getId());
                        FragmentCacheActivity.start(context, GifEditFragment.class.getName(), bundle);
                    }
                } else {
                    share(entity, 0);
                }
            }
        });

        // For a single GIF image, once it has loaded, opens a share popup dialog with the entity
        // instead of the GIF edit screen. Otherwise it calls share with type 1.
        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //分享到微信朋友圈
                if ((entity.getContent().getImages().size() == 1) && entity.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                    } else {
                        WeixinCircleShareDialog dialog = new WeixinCircleShareDialog();
                        dialog.showSharePopup(context, entity);
                    }
                } else {
                    share(entity, 1);
                }
            }
        });
        // This button and the fifth one below have no GIF path; they always share with types 2 and
        // 4.
        holder.weiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 2);
            }
        });
        // Same GIF handling as the first share button, but with shareType 3 in the bundle, and
        // share type 3 otherwise.
        holder.qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((entity.getContent().getImages().size() == 1) && entity.getContent().isGif()) {
                    if (!onePicture.isImageReady()) {
                        ToastUtil.showShort(R.string.image_not_ready);
                    } else {
                        String gifUrl = entity.getContent().getImages().get(0).getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("gifUrl", gifUrl);
                        bundle.putInt("shareType", 3);
                        bundle.putString("contentId", entity.getContent().getId());
                        FragmentCacheActivity.start(context, GifEditFragment.class.getName(), bundle);
                    }
                } else {
                    share(entity, 3);
                }
            }
        });
        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 4);
            }
        });
        return convertView;
    }

    /**
     * Same recycling rule as the picture rows, keyed on VoteViewHolder. The share strip is
     * collapsed and scrolled back to its start on each bind in the same way.
     */
    private View createVoteView(final int position, View convertView) {
        final VoteViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof VoteViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_vote_item_layout, null);
            holder = new VoteViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VoteViewHolder) convertView.getTag();
        }
        final JSONContentList.ContentEntity entity = getItems().get(position);

        holder.moreButton.setVisibility(View.VISIBLE);
        holder.weiboShare.setVisibility(View.GONE);
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedVoteItemTransmit.setVisibility(View.GONE);

        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.moreButton.setVisibility(View.GONE);
                holder.weiboShare.setVisibility(View.VISIBLE);
                holder.qqCircleShare.setVisibility(View.VISIBLE);
                holder.ivFeedVoteItemTransmit.setVisibility(View.VISIBLE);
                holder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194), 0);
                    }
                }, 100);
            }
        });

        // Passes the vote items, content id, chosen item id and supported flag, so the vote view
        // can show either open choices or the current result.
        holder.fevFeedVoteItemVoteView.setVoteData(entity.getContent().getVoteItems(),
                entity.getContent().getId(),
                entity.getContent().getSupportItemId(),
                entity.getContent().isSupported());
        // When a vote is cast, the choice goes to the server. On success, the entity records the
        // chosen item and the supported flag, the count of the item at index rises by one, and the
        // view shows the new result. On failure, after the base handling, the vote view's images
        // are enabled again. index must be a valid position in the vote item list.
        holder.fevFeedVoteItemVoteView.setOnVoteListener(new FeedVoteView.VoteListener() {
            @Override
            public void onVote(final String contentId, final String itemId, final int index) {
                ApiClient.create(ContentApi.class).voteContent(contentId, itemId).enqueue(new ApiCallback<JSONBase>
                        (false) {
                    @Override
                    protected void onSuccess(JSONBase data) {
                        entity.getContent().setSupportItemId(itemId);
                        entity.getContent().setSupported(true);
                        JSONContentList.VoteItemEntity voteItemEntity = entity.getContent().getVoteItems().get(index);
                        voteItemEntity.setSupportCount(voteItemEntity.getSupportCount() + 1);
                        // Shows the stored total plus one. For example, a stored 10 shows "11投票".
                        holder.tvFeedVoteItemHeat.setText(String.valueOf(entity.getContent().getSupportCount() + 1)
                                + "投票");
                        holder.fevFeedVoteItemVoteView.updateVoteResult(entity.getContent().getVoteItems(), entity
                                .getContent().getId(), itemId);
                    }

                    @Override
                    protected void onFail(JSONBase data) {
                        super.onFail(data);
                        holder.fevFeedVoteItemVoteView.enableImages();
                    }
                });
            }
        });
        // For vote rows the heat label shows the vote total with "投票", not the heat count shown by
        // picture rows.
        holder.tvFeedVoteItemHeat.setText(entity.getContent().getSupportCount() + "投票");
        // Unlike picture and video rows, the description is always rendered, with no empty-title
        // check and no four-line clamp.
        holder.tvFeedVoteItemDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent()
                .getAtUserMap(), null, null, null, null);


        if (entity.getComments() == null || entity.getComments().size() == 0) {
            holder.listFeedVoteItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.listFeedVoteItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            if (holder.listFeedVoteItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(commentActionListener);
                holder.listFeedVoteItemComments.setAdapter(commentAdapter);
            } else {
                commentAdapter = (CommentAdapter) holder.listFeedVoteItemComments.getAdapter();
            }
            commentAdapter.setContent(entity);
            commentAdapter.setAnchor(position, convertView);
            commentAdapter.setComments(entity.getComments());
        }

        if (TextUtils.isEmpty(entity.getContent().getTip())) {
            holder.tvFeedVoteItemTranmitTitle.setVisibility(View.GONE);
        } else {
            holder.tvFeedVoteItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedVoteItemTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent()
                    .getTip());
        }

        // Same rule as picture rows: the link shows only above 2 comments and opens
        // CommentDetailFragment with request code 1111.
        if (entity.getContent().getCommentCount() > 2) {
            holder.tvFeedVoteItemAllComment.setVisibility(View.VISIBLE);
            holder.tvFeedVoteItemAllComment.setText("全部" + entity.getContent().getCommentCount() + "条评论");
            holder.tvFeedVoteItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailFragment.start(fragmentManager, entity.getContent().getId(), 1111);
                }
            });
        } else {
            holder.tvFeedVoteItemAllComment.setVisibility(View.GONE);
        }

        holder.ivFeedVoteItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推荐
                MobclickAgent.onEvent(context, "gfn_fx_02_05_01_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    TransmitFragment.start(fragmentManager, entity.getContent().getId(), 1002);
                }

            }
        });

        // Captured in place of the reassigned convertView, the same way as in createPictureView.
        final View tempView = convertView;
        holder.ivFeedVoteItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//评论
                MobclickAgent.onEvent(context, "gfn_fx_02_05_02_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    if (publishListener != null) {
                        publishListener.onCommentRequested(entity, position, tempView.getHeight());
                    }
                }
            }
        });
        holder.tvFeedVoteItemTime.setText(TimeUtils.formatTime(entity.getContent().getPublishTime()));
        // countHeat is true here too, so praising a vote changes the stored heat count, though
        // this row's heat label shows the vote total instead.
        bindPraise(holder.ivFeedVoteItemPraise, entity, true, holder.tvFeedVoteItemHeat);


        // Vote rows have no GIF path: each of the five buttons calls share with its fixed type, 0
        // to 4 in order.
        holder.weixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 0);
            }
        });
        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 1);
            }
        });
        holder.weiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 2);
            }
        });
        holder.qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 3);
            }
        });
        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 4);
            }
        });
        return convertView;
    }

    /**
     * Same recycling rule, keyed on VideoViewHolder. The share strip is reset before the entity is
     * read.
     */
    private View createVideoView(final int position, View convertView) {
        final VideoViewHolder holder;
        if (convertView == null || !(convertView.getTag() instanceof VideoViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_video_item_layout, null);
            holder = new VideoViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (VideoViewHolder) convertView.getTag();
        }

        holder.moreButton.setVisibility(View.VISIBLE);
        holder.weiboShare.setVisibility(View.GONE);
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedPictureItemTransmit.setVisibility(View.GONE);

        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                holder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.moreButton.setVisibility(View.GONE);
                holder.weiboShare.setVisibility(View.VISIBLE);
                holder.qqCircleShare.setVisibility(View.VISIBLE);
                holder.ivFeedPictureItemTransmit.setVisibility(View.VISIBLE);
                holder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194), 0);
                    }
                }, 100);
            }
        });

        final JSONContentList.ContentEntity entity = getItems().get(position);
        // The player is set up only when the content has at least one video item. Otherwise the
        // player keeps whatever it was set up with on an earlier bind.
        if (entity != null && entity.getContent() != null && entity.getContent().getVideoItems() != null && entity
                .getContent().getVideoItems().size() > 0) {
            // Only the first video item is used, even if the content carries more.
            final JSONContentList.VideoItem videoItem = entity.getContent().getVideoItems().get(0);
            final String videoUrl = videoItem.getVideoUrl();
            final String thumbImageUrl = videoItem.getImage();
            final int videoWidth = videoItem.getWidth();
            final int videoHeight = videoItem.getHeight();
            videoItem.getDuration();
            // Scales the player height to the screen width while keeping the video's aspect ratio.
            // For example, a 1080 px screen with a 1920×1080 video gives 1080*1080/1920 = 607,
            // since integer division drops the .5. A zero width or height skips this, avoiding a
            // division by zero, and the player keeps its previous layout params.
            if (videoWidth != 0 && videoHeight != 0) {
                int viewHeight = DeviceInfo.getScreenWidth() * videoHeight / videoWidth;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, viewHeight);
                holder.videoView.setLayoutParams(layoutParams);
            }
            // The title is set to an empty string. The same thumbnail URL is then loaded into both
            // the player's thumbnail and its background image.
            holder.videoView.setUp(videoUrl, "");
            ImageLoader.display(holder.videoView.thumbImageView, thumbImageUrl, ImageUrls.IMAGE_STYLE
                    .IMAGE_FULL_SCREEN_FIT);

            ImageLoader.display(holder.videoView.backgroundImageView, thumbImageUrl, ImageUrls.IMAGE_STYLE
                    .IMAGE_FULL_SCREEN_FIT);


            // Each time the player reports a play, it is sent to the server. Only when the
            // response reports success does the local play count rise by one and the label update.
            // For example, a count of 99 shows 100.
            holder.videoView.setOnPlayCountPlusListener(new CustomJCVideoPlayer.PlayCountListener() {
                @Override
                public void onPlayCountPlus() {
                    ApiClient.create(FeedApi.class).playContent(entity.getContent().getId())
                            .enqueue(new ApiCallback<JSONBase>(true) {
                                @Override
                                protected void onSuccess(JSONBase data) {
                                    if (data.isSuccess()) {
                                        long playCount = entity.getContent().getPlayCount();
                                        entity.getContent().setPlayCount(playCount + 1);
                                        holder.tvFeedPictureItemHeat.setText(context.getString(R.string
                                                        .content_play_count,
                                                entity.getContent().getPlayCount() + ""));

                                    }
                                }

                                @Override
                                protected void onFail(JSONBase data) {
                                    super.onFail(data);
                                }
                            });


                }
            });
        }

        // Same description handling as picture rows: hidden when the title is empty, otherwise
        // rendered unclamped so the posted check can clamp it to 4 lines.
        if (TextUtils.isEmpty(entity.getContent().getTitle())) {
            holder.tvFeedPictureItemDescribtion.setVisibility(View.GONE);
        } else {
            holder.tvFeedPictureItemDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent()
                    .getAtUserMap(), null, null, null, null);
            holder.tvFeedPictureItemDescribtion.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
        }
        holder.tvFeedPictureItemMoreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
                holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
            }
        });

        holder.tvFeedPictureItemDescribtion.post(new Runnable() {
            @Override
            public void run() {
                if (holder.tvFeedPictureItemDescribtion.getLineCount() > 4) {
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.VISIBLE);
                    holder.tvFeedPictureItemDescribtion.setMaxLines(4);
                } else {
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
                }
            }
        });

        if (TextUtils.isEmpty(entity.getContent().getTip())) {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.GONE);
        } else {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent()
                    .getTip());
        }

        // For video rows the heat label shows the play count through the content_play_count
        // string, not the heat count.
        holder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_play_count, entity.getContent()
                .getPlayCount() + ""));


        if (entity.getComments() == null || entity.getComments().size() == 0) {
            holder.listFeedPictureItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        } else {
            holder.listFeedPictureItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            if (holder.listFeedPictureItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(commentActionListener);
                holder.listFeedPictureItemComments.setAdapter(commentAdapter);
            } else {
                commentAdapter = (CommentAdapter) holder.listFeedPictureItemComments.getAdapter();
            }

            commentAdapter.setContent(entity);
            commentAdapter.setAnchor(position, convertView);
            commentAdapter.setComments(entity.getComments());
        }


        // Same rule as the other row types: the link shows only above 2 comments and opens
        // CommentDetailFragment with request code 1111.
        if (entity.getContent().getCommentCount() > 2) {
            holder.tvFeedPictureItemAllComment.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemAllComment.setText("全部" + entity.getContent().getCommentCount() + "条评论");
            holder.tvFeedPictureItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailFragment.start(fragmentManager, entity.getContent().getId(), 1111);
                }
            });
        } else {
            holder.tvFeedPictureItemAllComment.setVisibility(View.GONE);
        }


        // Same as the other row types: the analytics event is always logged, logged-out users are
        // sent to LoginActivity, and logged-in users open TransmitFragment with request code 1002.
        holder.ivFeedPictureItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //推荐
                MobclickAgent.onEvent(context, "gfn_fx_02_05_01_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    TransmitFragment.start(fragmentManager, entity.getContent().getId(), 1002);
                }

            }
        });

        holder.tvFeedPictureItemTime.setText(TimeUtils.formatTime(entity.getContent().getPublishTime()));

        // Captured instead of the reassigned convertView so the comment handler reads the row's
        // height at tap time.
        final View tempView = convertView;

        holder.ivFeedPictureItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//评论
                MobclickAgent.onEvent(context, "gfn_fx_02_05_02_1");
                if (!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    if (publishListener != null) {
                        publishListener.onCommentRequested(entity, position, tempView.getHeight());
                    }
                }
            }
        });

        // countHeat is false, so praising a video never changes its heat count, which fits because
        // this row's label shows plays.
        bindPraise(holder.ivFeedPictureItemPraise, entity, false, holder.tvFeedPictureItemHeat);
        // Video rows have no GIF path: all five buttons call share directly with types 0 to 4.
        holder.weixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 0);
            }
        });

        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 1);
            }
        });

        holder.weiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 2);
            }
        });
        holder.qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 3);
            }
        });
        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(entity, 4);
            }
        });
        return convertView;
    }


    /**
     * Builds the share object from the entity and launches ShareActivity with the given share type
     * and false. The five share buttons in every row type use types 0 to 4 in the same order.
     */
    private void share(final JSONContentList.ContentEntity entity, final int shareType) {
        final ShareWebpageObject shareWebpageObject = ShareWebpageObject.getShareObject(context, entity);
        ShareActivity.launchActivity(context, shareWebpageObject, shareType, false);
    }

    /**
     * The first analytics event is logged on every tap. Logged-out users get a second event, a
     * toast and LoginActivity. Otherwise the button is disabled until the request finishes.
     * Success marks the author as followed, re-enables and hides the button, and shows a toast. A
     * failure whose retCode is 9000 also marks the author followed and hides the button, and every
     * failure re-enables it. No redraw is requested.
     */
    private void followAuthor(final TextView followButton, final JSONContentList.AuthorEntity user) {
        MobclickAgent.onEvent(context, "gfn_fx_02_05_04_1");
        if (!AppHelper.isLoggedIn()) {
            MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
            ToastUtil.showShort(R.string.login_first);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("need_new_activity", false);
            context.startActivity(intent);
        } else {
            followButton.setEnabled(false);
            ApiClient.create(ProfileApi.class).followUser(user.getId()).enqueue(new ApiCallback<JSONBase>(false) {
                @Override
                protected void onSuccess(JSONBase data) {
                    MobclickAgent.onEvent(context, "gf_sy_01_11_01_1");
                    user.setFollowed(true);
                    followButton.setEnabled(true);
                    followButton.setVisibility(View.GONE);
                    ToastUtil.showShort(context.getResources().getString(R.string.main_list_follow_success));
                }

                @Override
                protected void onFail(JSONBase data) {
                    super.onFail(data);
                    if (data != null && data.getRetCode() == 9000) {
                        user.setFollowed(true);
                        followButton.setVisibility(View.GONE);
                    }

                    followButton.setEnabled(true);
                }
            });
        }
    }

    /**
     * Praise state can change on every bind, so the button is re-enabled and its icon reset from
     * isFunned at the end, clearing state left by the previous entry on a recycled view. heatView
     * is not read in this method.
     */
    private void bindPraise(final ImageView praiseView, final JSONContentList.ContentEntity entity, final boolean
            countHeat, final TextView heatView) {
        praiseView.setEnabled(true);
        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppHelper.isLoggedIn()) {
                    MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                } else {
                    //点赞，取消点赞
                    praiseView.setEnabled(false);
                    // On a tap the icon switches at once and the button is disabled until the
                    // server answers. On failure only the button is re-enabled, so the icon keeps
                    // the optimistic state until the next bind resets it from isFunned.
                    if (!entity.getContent().isFunned()) {
                        MobclickAgent.onEvent(context, "gfn_fx_02_05_03_1");
                        praiseView.setImageResource(R.mipmap.ic_feed_has_funned);
                        ApiClient.create(ContentApi.class).changeFunStatus(entity.getContent().getId(), "true",
                                "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                praiseView.setEnabled(true);
                                // The stored state is applied only if the server reports success
                                // and the entity is still unpraised. So an entity already flipped
                                // elsewhere, for example through another row showing the same
                                // content, is not raised twice.
                                if (data.isSuccess() && !entity.getContent().isFunned()) {
                                    entity.getContent().setFunned(true);
                                    if (countHeat) {
                                        // The heat count is a string, so it must parse as an
                                        // integer or parseInt throws. For example, "7" becomes "8"
                                        // when praising, and the undo branch turns "8" back into
                                        // "7".
                                        int heat = Integer.parseInt(entity.getContent().getHeatCount()) + 1;
                                        entity.getContent().setHeatCount(heat + "");
                                    }

                                    praiseView.setImageResource(R.mipmap.ic_feed_has_funned);
                                    AbstractPublishAdapter.this.notifyDataSetChanged();
                                }
                            }

                            @Override
                            protected void onFail(JSONBase data) {
                                super.onFail(data);
                                praiseView.setEnabled(true);
                            }
                        });
                    } else {
                        praiseView.setImageResource(R.mipmap.ic_feed_item_praise);
                        ApiClient.create(ContentApi.class).changeFunStatus(entity.getContent().getId(), "false",
                                "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                praiseView.setEnabled(true);
                                // The mirror of the praise branch: it applies only if the server
                                // reports success and the entity is still praised, then lowers the
                                // heat by one when countHeat is set and redraws.
                                if (data.isSuccess() && entity.getContent().isFunned()) {
                                    entity.getContent().setFunned(false);
                                    if (countHeat) {
                                        int heat = Integer.parseInt(entity.getContent().getHeatCount()) - 1;
                                        entity.getContent().setHeatCount(heat + "");
                                    }
                                    praiseView.setImageResource(R.mipmap.ic_feed_item_praise);
                                    AbstractPublishAdapter.this.notifyDataSetChanged();
                                }
                            }

                            @Override
                            protected void onFail(JSONBase data) {
                                super.onFail(data);
                                praiseView.setEnabled(true);
                            }
                        });
                    }
                }
            }
        });

        // Sets the icon from the stored state on every bind. This corrects an optimistic icon left
        // by a failed request and any icon carried over by a recycled view.
        if (!entity.getContent().isFunned()) {
            praiseView.setImageResource(R.mipmap.ic_feed_item_praise);
        } else {
            praiseView.setImageResource(R.mipmap.ic_feed_has_funned);
        }
    }

    /**
     * ButterKnife.bind fills each annotated field from the inflated header view by id, so the
     * header layout must contain every one of these ids.
     */
    static class HeaderViewHolder {
        @BindView(R.id.gav_avatar)
        SimpleDraweeView gavAvatar;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.rl_ContentView)
        View contentView;

        @BindView(R.id.tv_tranmit)
        TextView tvTranmit;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * getView recycles a row only when its tag is an instance of this class, so the tag set after
     * binding is what marks a view as a picture row.
     */
    static class PictureViewHolder {
        @BindView(R.id.rl_image)
        RelativeLayout imageLayout;

        @BindView(R.id.tv_feed_picture_item_describtion)
        AtUserTextView tvFeedPictureItemDescribtion;

        @BindView(R.id.tv_feed_picture_item_more_title)
        TextView tvFeedPictureItemMoreTitle;


        @BindView(R.id.tv_feed_picture_item_tranmit_title)
        TextView tvFeedPictureItemTranmitTitle;

        @BindView(R.id.iv_feed_picture_item_transmit)
        ImageView ivFeedPictureItemTransmit;

        @BindView(R.id.tv_feed_picture_item_detail)
        TextView tvFeedPictureDetail;

        @BindView(R.id.tv_feed_picture_item_all_comment)
        TextView tvFeedPictureItemAllComment;

        @BindView(R.id.tv_feed_picture_item_heat)
        TextView tvFeedPictureItemHeat;

        @BindView(R.id.iv_feed_picture_item_comment)
        ImageView ivFeedPictureItemComment;

        @BindView(R.id.tv_feed_picture_item_time)
        TextView tvFeedPictureItemTime;

        @BindView(R.id.iv_feed_picture_item_praise)
        ImageView ivFeedPictureItemPraise;

        @BindView(R.id.list_feed_picture_item_comments)
        ListViewInListView listFeedPictureItemComments;

        @BindView(R.id.view_divider)
        View divider;

        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;

        @BindView(R.id.iv_feed_share_weixin)
        ImageView weixinShare;

        @BindView(R.id.iv_feed_share_weixin_circle)
        ImageView weixinCircleShare;

        @BindView(R.id.iv_feed_share_weibo)
        ImageView weiboShare;

        @BindView(R.id.iv_feed_share_qq)
        ImageView qqShare;

        @BindView(R.id.iv_feed_share_qz)
        ImageView qqCircleShare;

        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;


        PictureViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Shares the more button, share button, divider and scroll view ids with the other holders, so
     * the strip-collapsing code is written the same way for each row type.
     */
    static class VoteViewHolder {
        @BindView(R.id.fev_feed_vote_item_vote_view)
        FeedVoteView fevFeedVoteItemVoteView;
        @BindView(R.id.tv_feed_vote_item_describtion)
        AtUserTextView tvFeedVoteItemDescribtion;
        @BindView(R.id.iv_feed_vote_item_praise)
        ImageView ivFeedVoteItemPraise;
        @BindView(R.id.iv_feed_vote_item_comment)
        ImageView ivFeedVoteItemComment;

        @BindView(R.id.tv_feed_vote_item_time)
        TextView tvFeedVoteItemTime;

        @BindView(R.id.list_feed_vote_item_comments)
        ListViewInListView listFeedVoteItemComments;
        @BindView(R.id.view_divider)
        View divider;

        @BindView(R.id.tv_feed_vote_item_all_comment)
        TextView tvFeedVoteItemAllComment;

        @BindView(R.id.tv_feed_vote_item_heat)
        TextView tvFeedVoteItemHeat;

        @BindView(R.id.tv_feed_vote_item_tranmit_title)
        TextView tvFeedVoteItemTranmitTitle;

        @BindView(R.id.iv_feed_vote_item_transmit)
        ImageView ivFeedVoteItemTransmit;

        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;

        @BindView(R.id.iv_feed_share_weixin)
        ImageView weixinShare;

        @BindView(R.id.iv_feed_share_weixin_circle)
        ImageView weixinCircleShare;

        @BindView(R.id.iv_feed_share_weibo)
        ImageView weiboShare;

        @BindView(R.id.iv_feed_share_qq)
        ImageView qqShare;

        @BindView(R.id.iv_feed_share_qz)
        ImageView qqCircleShare;

        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;

        VoteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Binds the picture row's ids apart from the player, so the video layout must define the same
     * tv_feed_picture_item and iv_feed_picture_item ids.
     */
    static class VideoViewHolder {
        @BindView(R.id.custom_videoplayer)
        CustomJCVideoPlayer videoView;

        @BindView(R.id.tv_feed_picture_item_describtion)
        AtUserTextView tvFeedPictureItemDescribtion;

        @BindView(R.id.tv_feed_picture_item_more_title)
        TextView tvFeedPictureItemMoreTitle;


        @BindView(R.id.tv_feed_picture_item_tranmit_title)
        TextView tvFeedPictureItemTranmitTitle;

        @BindView(R.id.iv_feed_picture_item_transmit)
        ImageView ivFeedPictureItemTransmit;

        @BindView(R.id.tv_feed_picture_item_all_comment)
        TextView tvFeedPictureItemAllComment;

        @BindView(R.id.tv_feed_picture_item_heat)
        TextView tvFeedPictureItemHeat;

        @BindView(R.id.iv_feed_picture_item_comment)
        ImageView ivFeedPictureItemComment;

        @BindView(R.id.tv_feed_picture_item_time)
        TextView tvFeedPictureItemTime;

        @BindView(R.id.iv_feed_picture_item_praise)
        ImageView ivFeedPictureItemPraise;

        @BindView(R.id.list_feed_picture_item_comments)
        ListViewInListView listFeedPictureItemComments;

        @BindView(R.id.view_divider)
        View divider;

        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;

        @BindView(R.id.iv_feed_share_weixin)
        ImageView weixinShare;

        @BindView(R.id.iv_feed_share_weixin_circle)
        ImageView weixinCircleShare;

        @BindView(R.id.iv_feed_share_weibo)
        ImageView weiboShare;

        @BindView(R.id.iv_feed_share_qq)
        ImageView qqShare;

        @BindView(R.id.iv_feed_share_qz)
        ImageView qqCircleShare;

        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;

        VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    //点击作者头像或昵称时回调作者id
    public interface ContentDeleteListener {
        /**
         * Receives the id of the author whose avatar or nickname was tapped, when ownerClickable
         * or profileDelegated sends that tap here.
         */
        public void onDelete(String userId);
    }

    //请求评论
    public interface PublishListener {
        /**
         * position is the adapter position at bind time, and height is the row view's height in
         * pixels read when the comment button was tapped.
         */
        public void onCommentRequested(JSONContentList.ContentEntity entity, int position, int height);
    }

    //内容被删除或移出列表
    public interface CommentReplyListener {
        /**
         * Called after every successful delete from the overflow menu, but after a dislike only
         * when the list has become empty.
         */
        public void onContentDeleted();
    }
}
