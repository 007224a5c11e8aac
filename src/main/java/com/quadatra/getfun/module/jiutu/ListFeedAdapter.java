/*
 * Shows a feed as a list where each entry has its own sticky header and a body row. The header
 * holds the author, forward text, a follow button and an overflow menu. The body layout depends on
 * the entry's type string: pictures and articles, votes, or videos, with an empty view for any
 * other type. Every bind reads `contentSource.getEntries()` again. Delete, dislike, heat, play,
 * vote, follow and funned actions change those entries in place, and `notifyDataSetChanged` then
 * redraws the rows. Network calls go through `ApiClient`, and local state changes only in their
 * callbacks.
 */
package com.quadatra.getfun.module.jiutu;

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

/**
 * Serves two kinds of views from one data source: body rows through `BaseAdapter`, and one header
 * per row through `StickyListHeadersAdapter`. Row count, items and view types all come from
 * `contentSource`. Each entity is read again at bind time rather than cached here, so a change in
 * the shared entries shows up on the next redraw.
 */
public class ListFeedAdapter extends BaseAdapter implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter {

    /**
     * Given to every nested `CommentAdapter` that a body builder creates for a row's comment
     * preview. Actions inside that preview therefore reach whoever built this adapter. It is set
     * once, when that nested adapter is first created.
     */
    private CommentAdapter.CommentActionListener commentAdapterCallback;
    /**
     * Called with the author id from the header's avatar or nickname click in two cases: when
     * `ownAvatarCallback` is on for the user's own entry, or when `restrictedMode` is on for
     * someone else's. In those two cases a null listener makes the click do nothing.
     */
    private AuthorClickListener authorClickListener;
    /**
     * Receives the comment-button click from any body row, but only after the login check passes.
     * With no listener set, a logged-in user's tap is ignored.
     */
    private CommentClickListener commentClickListener;
    /**
     * Fires after every successful delete from the overflow menu. After a successful dislike, it
     * fires only when the list ended up empty.
     */
    private EmptyListener emptyListener;
    /**
     * When true, tapping your own avatar or nickname goes to `authorClickListener` instead of
     * launching `MyProfileFragment`.
     */
    private boolean ownAvatarCallback = false;
    /**
     * When true, two things change. The overflow menu for an unfollowed author offers only share.
     * Tapping another user's avatar or nickname goes to `authorClickListener` instead of opening
     * `OthersProfileFragment`.
     */
    private boolean restrictedMode = false;
    /**
     * When true, the dislike item is dropped from the overflow menu for unfollowed authors,
     * leaving share only. The shown code reads it nowhere else.
     */
    private boolean dislikeDisabled = false;

    /**
     * Delivers the id of the author whose avatar or nickname was tapped, used when the adapter
     * delegates instead of navigating itself.
     */
    public interface AuthorClickListener {
        void onAuthorClick(String authorId);
    }

    /**
     * `itemPosition` is the row's adapter position. `anchorHeight` is the bound row view's height,
     * read at the moment of the click.
     */
    public interface CommentClickListener {
        void onCommentClick(JSONContentList.ContentEntity entity, int itemPosition, int anchorHeight);
    }

    /**
     * Lets the owner react when a removal may have left the feed without entries.
     */
    public interface EmptyListener {
        void onEmpty();
    }

    /**
     * Passed as the starting fragment to `CommentDetailFragment.start` and
     * `TransmitFragment.start` from the body rows.
     */
    private Fragment fragment;
    /**
     * Used for inflating layouts, building dialogs and picture widgets, toasts, analytics events
     * and starting activities.
     */
    private Context context;

    /**
     * The same `FeedDataList` object the caller passed in. Every access calls `getEntries()`, and
     * the removals and counter updates in this class act on the list and entities that call
     * returns.
     */
    private FeedDataList contentSource;


    /**
     * Stores references only; nothing is copied. The comment-click listener is set separately
     * through `setCommentListener`, and until then logged-in comment taps do nothing.
     */
    public ListFeedAdapter(FeedDataList feeds,
                           Context context,
                           Fragment fragment,
                           CommentAdapter.CommentActionListener commentAdapterCallback) {
        this.context = context;
        this.fragment = fragment;
        this.commentAdapterCallback = commentAdapterCallback;
        this.contentSource = feeds;
    }

    /**
     * Replaces any earlier listener. Passing null makes comment-button taps do nothing.
     */
    public void setCommentListener(CommentClickListener listener) {
        this.commentClickListener = listener;
    }

    //对应内容的人气数+1
    public void increaseHeatCount(String contentId) {
        // Skips entries without content and stops at the first content whose id matches. Any later
        // duplicate of the same content keeps its old count.
        for (JSONContentList.ContentEntity contentEntity : contentSource.getEntries()) {
            if (contentEntity.getContent()!=null&&TextUtils.equals(contentEntity.getContent().getId(), contentId)) {
                // The heat count is stored as text, so it is parsed, raised by one and turned back
                // into text: "41" becomes "42". A count that isn't a number makes
                // `Integer.valueOf` throw `NumberFormatException`.
                contentEntity.getContent().setHeatCount(Integer.valueOf(contentEntity.getContent().getHeatCount()) + 1 + "");
                // Redraws only when a match was found. An unknown id leaves the list and the views
                // untouched.
                notifyDataSetChanged();
                break;
            }
        }

    }



    /**
     * Builds the header for one row, reusing the holder stored in a recycled view's tag. A type 3
     * row gets a hidden header and its entity is never read. Otherwise the method fills the
     * avatar, title icon, nickname and forward line, then wires the overflow menu, the author
     * click and the follow button. Everything is taken from the entity at `position`.
     */
    @Override
    public View getHeaderView(final int position, View convertView, ViewGroup parent) {
        final List<JSONContentList.ContentEntity> list = contentSource.getEntries();
        HeaderViewHolder holder;
        if (convertView==null){
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_header_item_layout,null);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        }else {
            holder = (HeaderViewHolder) convertView.getTag();
        }

        // Type 3 covers every entry whose type is not ALBUM, ARTICLE, VOTE or VIDEO. Hiding
        // `contentView` leaves an empty header for it, which matches the blank body `getView`
        // gives the same row.
        int type = getItemViewType(position);
        if (type==3){
            holder.contentView.setVisibility(View.GONE);
        }else {
            holder.contentView.setVisibility(View.VISIBLE);
            final JSONContentList.ContentEntity entity = list.get(position);

            ImageLoader.display(holder.gavAvatar, entity.getAuthor().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_SMALL);
            // The first title's icon is shown only when the author has at least one title and that
            // icon string is not empty. Otherwise the tag is hidden, so a recycled header drops
            // the icon of the author it showed before.
            if (entity.getAuthor().getTitles()!=null&&entity.getAuthor().getTitles().size()!=0&&!TextUtils.isEmpty(entity.getAuthor().getTitles().get(0).getIcon())){
                holder.darenTag.setVisibility(View.VISIBLE);
                ImageLoader.display(holder.darenTag, entity.getAuthor().getTitles().get(0).getIcon(),ImageUrls.IMAGE_STYLE.IMAGE_MINI_PNG);
            }else {
                holder.darenTag.setVisibility(View.GONE);
            }

            holder.tvNickname.setText(entity.getAuthor().getNickName());
            // A non-empty reason takes priority over the original author. Only the original-author
            // branch below sets a click listener on this text view.
            if (entity.getContent()!=null&&!TextUtils.isEmpty(entity.getContent().getReason())){//转发理由
                holder.tvTranmit.setVisibility(View.VISIBLE);
                holder.tvTranmit.setText(entity.getContent().getReason());
            }else if (entity.getOriginalAuthor()!=null){//转发自某人
                // Shows "转发自 " followed by the original author's nickname, and makes the text open
                // that author's profile.
                holder.tvTranmit.setVisibility(View.VISIBLE);
                holder.tvTranmit.setText("转发自 "+entity.getOriginalAuthor().getNickName());
                holder.tvTranmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String userId = entity.getOriginalAuthor().getId();
                        // A logged-in user whose id equals the original author's id gets
                        // `MyProfileFragment` with no arguments. Every other case, including being
                        // logged out, opens `OthersProfileFragment` for that id.
                        if(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                            Bundle args = null;
                            FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), args);
                        }else{
                            OthersProfileFragment.start(context, userId);
                        }
                    }
                });
            }else {
                holder.tvTranmit.setVisibility(View.GONE);
            }
            // A new `CustomDialog` is built on each tap. Its items depend on three cases: the
            // viewer wrote the entry (share, delete), the viewer follows the author (share,
            // notification toggle), or neither (share and maybe dislike).
            holder.ivMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final CustomDialog dialog = new CustomDialog(context);
                    //如果是自己的作品
                    if (TextUtils.equals(AppHelper.getUserId(), entity.getAuthor().getId())) {
                        // Position 0 shares through the `ShareActivity` overload with two boolean
                        // flags. Position 1 deletes the content on the server.
                        dialog.setItems(new String[]{"分享", "删除"}, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int position) {
                                switch (position) {
                                    case 0://分享
                                        ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, entity);
                                        ShareActivity.launchActivity(context, shareObject, true, true);
                                        break;
                                    case 1://删除
                                        // The local list changes only in `onSuccess`, so a failed
                                        // delete leaves the row where it was.
                                        ApiClient.create(ContentApi.class).deleteContent(entity.getContent().getId()).enqueue(new ApiCallback<JSONBase>(false) {
                                            @Override
                                            protected void onSuccess(JSONBase object) {
                                                ToastUtil.showShort("删除成功");
                                                // Removes every entry whose content id matches, not
                                                // just the tapped one. It uses the iterator's own
                                                // `remove` so the loop does not throw
                                                // `ConcurrentModificationException`. It then redraws
                                                // and calls `emptyListener` whether or not the list
                                                // is now empty.
                                                Iterator<JSONContentList.ContentEntity> iterator = contentSource.getEntries().iterator();
                                                while (iterator.hasNext()) {
                                                    if (TextUtils.equals(iterator.next().getContent().getId(), entity.getContent().getId()))
                                                        iterator.remove();
                                                }
                                                notifyDataSetChanged();

                                                //删除作品后回调
                                                if (emptyListener != null) emptyListener.onEmpty();
                                            }
                                        });
                                        break;
                                }
                            }
                        }).show();
                    } else//如果是已经关注的作品
                        if (entity.getAuthor().isFollowed())
                            dialog.setItems(new String[]{"分享", entity.getAuthor().isReceivePush()?"关闭发布通知":"开启发布通知"}, new DialogInterface.OnClickListener() {
                                // For a followed author, the second item's label and its action
                                // both follow `isReceivePush`. When push is on, the item turns it
                                // off; when it is off, the item turns it on.
                                @Override
                                public void onClick(DialogInterface dialog, int position) {
                                    switch (position) {
                                        case 0://分享
                                            ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, entity);
                                            ShareActivity.launchActivity(context, shareObject, true, true);
                                            break;
                                        case 1://关闭通知
                                            if (entity.getAuthor().isReceivePush()) {
                                                // The author id is parsed as a long for the API, so
                                                // an id that isn't numeric makes `Long.valueOf`
                                                // throw. The entity's push flag flips only after the
                                                // server call succeeds. The next menu opened for
                                                // this author therefore shows the opposite label.
                                                ApiClient.create(FeedApi.class).deleteAllowPush(AppHelper.getAccessToken(), Long.valueOf(entity.getAuthor().getId())).enqueue(new ApiCallback<JSONBase>(false) {
                                                    @Override
                                                    protected void onSuccess(JSONBase object) {
                                                        entity.getAuthor().setReceivePush(false);
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                            } else//开启通知
                                            {
                                                // This mirrors the branch above for turning
                                                // notifications on, setting the flag to true once
                                                // the call succeeds.
                                                ApiClient.create(FeedApi.class).addAllowPush(AppHelper.getAccessToken(), Long.valueOf(entity.getAuthor().getId()).longValue()).enqueue(new ApiCallback<JSONBase>(false) {
                                                    @Override
                                                    protected void onSuccess(JSONBase object) {
                                                        entity.getAuthor().setReceivePush(true);
                                                        notifyDataSetChanged();
                                                    }
                                                });
                                            }
                                            break;
                                    }
                                }
                            }).show();
                        else if (!entity.getAuthor().isFollowed())//未关注的作品
                            dialog.setItems(restrictedMode || dislikeDisabled ? new String[]{"分享"} : new String[]{"分享", "不喜欢"}, new DialogInterface.OnClickListener() {
                                // With `restrictedMode` or `dislikeDisabled` set, the menu holds
                                // only share, so position 1 (dislike) cannot be chosen.
                                @Override
                                public void onClick(DialogInterface dialog, int position) {
                                    List<JSONContentList.ContentEntity> entries = contentSource.getEntries();
                                    switch (position) {
                                        case 0://分享
                                            ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, entity);
                                            ShareActivity.launchActivity(context, shareObject, true, true);
                                            break;

                                        case 1://不喜欢
                                            // The dislike is sent first. Only a successful reply
                                            // removes every entry with this content id from the
                                            // shared list.
                                            ApiClient.create(MiscApi.class).dislikeContent(entity.getContent().getId()).enqueue(new ApiCallback<JSONBase>(false) {
                                                @Override
                                                protected void onSuccess(JSONBase object) {
                                                    List<JSONContentList.ContentEntity> entries = contentSource.getEntries();
                                                    Iterator<JSONContentList.ContentEntity> iterator = entries.iterator();
                                                    while (iterator.hasNext()) {
                                                        if (TextUtils.equals(iterator.next().getContent().getId(), entity.getContent().getId()))
                                                            iterator.remove();
                                                    }
                                                    notifyDataSetChanged();
                                                    // Unlike the delete path, the empty callback fires
                                                    // here only when no entries remain after the
                                                    // removal.
                                                    if (entries.size() == 0 && emptyListener != null)
                                                        emptyListener.onEmpty();
                                                }
                                            });
                                            break;
                                    }
                                }
                            }).show();
                }
            });

            // One listener is shared by the avatar and the nickname. It looks up the author by
            // `position` in the current entries at click time, not from the entity captured when
            // the header was bound.
            View.OnClickListener authorClick = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<JSONContentList.ContentEntity> entries = contentSource.getEntries();
                    String userId = entries.get(position).getAuthor().getId();
                    // Decides who handles the tap. For your own entry, `ownAvatarCallback` chooses
                    // between the listener and `MyProfileFragment`. For anyone else's entry,
                    // `restrictedMode` chooses between the listener and `OthersProfileFragment`.
                    if(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(userId)) {
                        if(ownAvatarCallback) {
                            if(authorClickListener != null) {
                                authorClickListener.onAuthorClick(userId);
                            }
                        }else{
                            Bundle args = null;
                            FragmentCacheActivity.launch(context, MyProfileFragment.class.getName(), args);
                        }
                    }else{
                        if(restrictedMode) {
                            if(authorClickListener != null) {
                                authorClickListener.onAuthorClick(userId);
                            }
                        }else{
                            OthersProfileFragment.start(context, userId);
                        }
                    }
                }
            };
            holder.gavAvatar.setOnClickListener(authorClick);
            holder.tvNickname.setOnClickListener(authorClick);

            // The follow button appears when the author is not followed and the entry is not by
            // the logged-in user. A logged-out viewer therefore sees it on every unfollowed
            // author, and tapping it leads to the login step in `followAuthor`.
            if (!(AppHelper.isLoggedIn() && UserSession.getInstance().getUserId().equals(entity.getAuthor().getId()))&&!entity.getAuthor().isFollowed()){
                holder.tvFollow.setVisibility(View.VISIBLE);
                // Kept in a final local so the click handler disables and hides the very button it
                // was bound to.
                final TextView tvFollow = holder.tvFollow;
                holder.tvFollow.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        followAuthor(tvFollow, entity.getAuthor());
                    }
                });
            }else {
                holder.tvFollow.setVisibility(View.GONE);

            }
        }
        return convertView;
    }

    /**
     * ButterKnife fills these fields from `feed_header_item_layout`. `contentView` wraps
     * everything that type 3 rows hide.
     */
    static class HeaderViewHolder{
        @BindView(R.id.gav_avatar)
        SimpleDraweeView gavAvatar;
        @BindView(R.id.sdv_daren_tag)
        SimpleDraweeView darenTag;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_tranmit)
        TextView tvTranmit;
        @BindView(R.id.iv_more)
        ImageView ivMore;
        @BindView(R.id.tv_follow)
        TextView tvFollow;
        @BindView(R.id.rl_ContentView)
        View contentView;

        HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Each position gets its own header id, so no two rows share a header group and every row sits
     * under its own header.
     */
    @Override
    public long getHeaderId(int position) {
        return position;
    }


    /**
     * Returns 0 for a null `contentSource`. Otherwise it returns the current size of
     * `getEntries()`, so removals show up on the next layout.
     */
    @Override
    public int getCount() {
        if (contentSource == null)
            return 0;
        else
            return contentSource.getEntries().size();
    }

    /**
     * Maps the entry's type string to a view type. ALBUM and ARTICLE give 0 (picture layout), VOTE
     * gives 1 and VIDEO gives 2. Any other string, or an item that isn't a `ContentEntity`, keeps
     * the default 3. For example, "ARTICLE" gives 0 and an unlisted string gives 3. Every result
     * must stay below `getViewTypeCount()`.
     */
    @Override
    public int getItemViewType(int i) {
        Object item = getItem(i);
        int viewType = 3;
        if(item instanceof JSONContentList.ContentEntity) {
            JSONContentList.ContentEntity data = (JSONContentList.ContentEntity) item;
            switch (data.getType()) {
                case "ALBUM":
                case "ARTICLE":
                    viewType = 0;
                    break;
                case "VOTE":
                    viewType = 1;
                    break;
                case "VIDEO":
                    viewType = 2;
                    break;
            }
        }
        return viewType;
    }

    /**
     * Four types, 0 to 3, matching `getItemViewType`. The list keeps a separate recycle pool for
     * each type, so the `convertView` a builder receives normally comes from a row of the same
     * type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Returns the entry from the current list itself. An index out of range throws from
     * `List.get`.
     */
    @Override
    public Object getItem(int i) {
        return contentSource.getEntries().get(i);
    }

    /**
     * Row ids are positions, so an entry's id changes when an entry above it is removed.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Hands the row to the builder for its type. Each builder either reuses `convertView` or
     * inflates and returns a new view.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        int itemViewType = getItemViewType(position);
        // Type 3 gets an empty placeholder view, since there is no layout for unknown types.
        switch(itemViewType) {
            case 0:
                view = createPictureItemView(position, convertView);
                break;
            case 1:
                view = createVoteItemView(position, convertView);
                break;
            case 2:
                view = createVideoItemView(position, convertView);
                break;
            default:
                // A new empty `View` is created on every call, so nothing is recycled for this
                // type.
                view = new View(context);
                break;
        }

        return view;
    }

    //视频条目
    private View createVideoItemView(int position, View convertView) {
        // Binds a VIDEO entry. It sizes the player and sets its cover, folds the title at four
        // lines, shows the tip and play count, and fills the comment preview. It then wires the
        // forward, comment, praise and five share buttons.
        final List<JSONContentList.ContentEntity> list = contentSource.getEntries();
        final VideoViewHolder holder;
        // Inflates when there is no view to recycle or the recycled view holds another type's
        // holder. Otherwise it reuses the holder in the tag.
        if(convertView == null || !(convertView.getTag() instanceof VideoViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_video_item_layout, null);
            holder = new VideoViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (VideoViewHolder) convertView.getTag();
        }
        //显示更多按钮
        holder.moreButton.setVisibility(View.VISIBLE);
        //隐藏更多按钮以外的分享按钮
        holder.weiboShare.setVisibility(View.GONE);
        // Visibility is reset on every bind because the holder may come from another entry where
        // the more button had already been tapped.
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedPictureItemTransmit.setVisibility(View.GONE);

        //显示初始位置
        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Any direction other than `FOCUS_RIGHT` scrolls a `HorizontalScrollView` to its
                // left edge, so `FOCUS_UP` returns the button row to its start. This runs 100 ms
                // after the bind, after the visibility changes above.
                holder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        //点击更多按钮切换到分享按钮布局
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the more button for the hidden share and forward buttons. The scroll runs
                // 100 ms later so it starts after the buttons shown here have been laid out.
                holder.moreButton.setVisibility(View.GONE);
                holder.weiboShare.setVisibility(View.VISIBLE);
                holder.qqCircleShare.setVisibility(View.VISIBLE);
                holder.ivFeedPictureItemTransmit.setVisibility(View.VISIBLE);
                holder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //scrollView一屏,将按钮显示在第二屏
                        holder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });

        // Only the first video item is used. The sizing, player setup and play counting below all
        // come from it.
        final JSONContentList.ContentEntity entity = list.get(position);

        if(entity != null && entity.getContent() != null && entity.getContent().getVideoItems() != null && entity.getContent().getVideoItems().size() > 0) {
            JSONContentList.VideoItem videoItem = entity.getContent().getVideoItems().get(0);
            final String videoFileUrl = videoItem.getVideoUrl();
            final String coverUrl = videoItem.getImage();

            int width = videoItem.getWidth();
            int height = videoItem.getHeight();
            videoItem.getDuration();
            // Height is scaled so the player keeps the video's aspect ratio across the screen
            // width, using integer math. A 1080 px screen and a 640x360 video give 1080*360/640 =
            // 607 px. A zero width or height skips the resize.
            if (width!=0 && height!=0){
                int ratio = DeviceInfo.getScreenWidth() * height / width;
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ratio);
                holder.videoView.setLayoutParams(layoutParams);
            }

            holder.videoView.setUp(videoFileUrl,
                    new Object[]{""});


            // The same cover URL is used for both the player's thumbnail view and its cover view.
            ImageLoader.display(holder.videoView.thumbImageView, coverUrl, ImageUrls.IMAGE_STYLE.IMAGE_FULL_SCREEN_FIT);
            //设置略缩封面
            ImageLoader.display(holder.videoView.coverImageView, coverUrl, ImageUrls.IMAGE_STYLE.IMAGE_FULL_SCREEN_FIT);

            // The player calls this when it counts a play.
            holder.videoView.setOnPlayCountPlusListener(new CustomJCVideoPlayer.PlayCountListener() {
                @Override
                public void onPlayCountPlus() {
                    //增加播放次数
                    ApiClient.create(FeedApi.class).playContent(entity.getContent().getId()).enqueue(new ApiCallback<JSONBase>(true) {

                        @Override
                        protected void onSuccess(JSONBase object) {
                            // The play count in the entity and the heat text rise only when the
                            // server reports success, for example 17 plays become 18. A failure
                            // just defers to the base handler.
                            if (object.isSuccess()){
                                long playCount = entity.getContent().getPlayCount() + 1;
                                entity.getContent().setPlayCount(playCount);
                                holder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_play_count, entity.getContent().getPlayCount() + ""));
                            }
                        }
                        @Override
                        protected void onFail(JSONBase object) {
                            super.onFail(object);
                        }
                    });


                }
            });
        }




        // An empty title hides the description. Otherwise the title is rendered with its @-user
        // map and unfolded to unlimited lines, so the posted check below measures its full line
        // count.
        if(TextUtils.isEmpty(entity.getContent().getTitle())) {
            holder.tvFeedPictureItemDescribtion.setVisibility(View.GONE);
        }else{
            holder.tvFeedPictureItemDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent().getAtUserMap(), null, null, null, null);
            holder.tvFeedPictureItemDescribtion.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
        }

        //展开详细的文字
        holder.tvFeedPictureItemMoreTitle.setOnClickListener(new View.OnClickListener() {
            // Unfolds the description to all its lines and hides the toggle. This state lasts
            // until the row is bound again, which folds it back.
            @Override
            public void onClick(View v) {
                holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
                holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
            }
        });

        // Posted so `getLineCount` runs after the text is laid out. More than 4 lines clamps the
        // text to 4 and shows the more-text toggle. A 6-line title shows 4 lines plus the toggle;
        // a 3-line title shows in full with no toggle.
        holder.tvFeedPictureItemDescribtion.post(new Runnable() {
            @Override
            public void run() {
                if(holder.tvFeedPictureItemDescribtion.getLineCount() > 4) {
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.VISIBLE);
                    holder.tvFeedPictureItemDescribtion.setMaxLines(4);
                }else{
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
                }
            }
        });

        //content, tip
        if(TextUtils.isEmpty(entity.getContent().getTip())) {
            // With no tip the line is hidden. A tip is shown as the entry author's nickname, a
            // colon, then the tip.
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.GONE);
        }else {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent().getTip());
        }

        //设置播放次数
        holder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_play_count, entity.getContent().getPlayCount() + ""));

        //初始化评论列表

        if(entity.getComments() == null || entity.getComments().size() == 0) {
            // With no comments the nested list is hidden. The divider goes `INVISIBLE` rather than
            // `GONE`, so it still takes up space.
            holder.listFeedPictureItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.listFeedPictureItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            // The nested `CommentAdapter` is created once per holder and reused. A recycled row
            // only gets new content, anchor and comments, and the action callback is set only when
            // the adapter is created.
            if(holder.listFeedPictureItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(commentAdapterCallback);
                holder.listFeedPictureItemComments.setAdapter(commentAdapter);
            }else{
                commentAdapter = (CommentAdapter) holder.listFeedPictureItemComments.getAdapter();
            }


            commentAdapter.setContent(entity);
            // The anchor ties the nested adapter to this row's position and to the view actually
            // being returned, which may be a newly inflated one.
            commentAdapter.setAnchor(position, convertView);
            commentAdapter.setComments(entity.getComments());
        }

        if(entity.getContent().getCommentCount() > 2) {
            holder.tvFeedPictureItemAllComment.setVisibility(View.VISIBLE);
            // The full-comments link appears only for more than two comments. A count of 3 shows
            // "全部3条评论"; a count of 2 or less hides the link. Tapping it opens
            // `CommentDetailFragment` for this content id.
            holder.tvFeedPictureItemAllComment.setText("全部" + entity.getContent().getCommentCount() + "条评论");
            holder.tvFeedPictureItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailFragment.start(fragment, entity.getContent().getId(), 1111);
                }
            });
        }else{
            holder.tvFeedPictureItemAllComment.setVisibility(View.GONE);
        }

        holder.ivFeedPictureItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_01_1");
                // A logged-out user gets a toast and `LoginActivity` with `need_new_activity`
                // false, and nothing is forwarded. A logged-in user gets `TransmitFragment`
                // started from the host fragment.
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }else{
                    TransmitFragment.start(fragment, entity.getContent().getId(), 1002);
                }
            }
        });

        //时间
        holder.tvFeedPictureItemTime.setText(TimeUtils.formatTime(entity.getContent().getPublishTime()));

        //评论
        final View anchorView = convertView;
        holder.ivFeedPictureItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_02_1");
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }else{
                    // `anchorView` is the bound row view. Its height is read when the button is
                    // clicked, after layout, and passed along with the row position.
                    if(commentClickListener != null) commentClickListener.onCommentClick(entity, position, anchorView.getHeight());
                }
            }
        });

        //点赞
        bindPraiseButton(holder.ivFeedPictureItemPraise, entity, false, holder.tvFeedPictureItemHeat);

        //分享
        holder.weixinShare.setOnClickListener(new View.OnClickListener() {
            // Video rows send all five share buttons through `shareEntity`, using types 0 to 4 in
            // button order. Picture rows handle types 0, 1 and 3 differently for single GIFs.
            @Override
            public void onClick(View v) {
                shareEntity(entity, 0);
            }
        });

        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 1);
            }
        });

        holder.weiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 2);
            }
        });

        holder.qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 3);
            }
        });

        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 4);
            }
        });

        return convertView;
    }

    //投票条目
    private View createVoteItemView(final int position, View convertView) {
        // Binds a VOTE entry. It reuses or inflates the vote holder, resets the share row, and
        // loads the options and the current choice into `FeedVoteView`. It then fills the counts,
        // title, comments and tip, and wires the same forward, comment, praise and share buttons
        // as the other builders.
        final List<JSONContentList.ContentEntity> list = contentSource.getEntries();
        final VoteViewHolder holder;
        if(convertView == null || !(convertView.getTag() instanceof VoteViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_vote_item_layout, null);
            holder = new VoteViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (VoteViewHolder) convertView.getTag();
        }

        final JSONContentList.ContentEntity entity = list.get(position);

        //显示更多按钮
        holder.moreButton.setVisibility(View.VISIBLE);
        //隐藏更多按钮以外的分享按钮
        holder.weiboShare.setVisibility(View.GONE);
        // The same per-bind reset as in the other builders, so a recycled row starts with only the
        // more button showing.
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedVoteItemTransmit.setVisibility(View.GONE);

        //显示初始位置
        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Scrolls the recycled share row back to its left edge after 100 ms.
                holder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        //点击更多按钮切换到分享按钮布局
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the hidden share and forward buttons, then scrolls them into view after
                // 100 ms.
                holder.moreButton.setVisibility(View.GONE);
                holder.weiboShare.setVisibility(View.VISIBLE);
                holder.qqCircleShare.setVisibility(View.VISIBLE);
                holder.ivFeedVoteItemTransmit.setVisibility(View.VISIBLE);
                holder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //scrollView一屏,将按钮显示在第二屏
                        holder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });

        //设置投票内容
        holder.fevFeedVoteItemVoteView.setVoteData(entity.getContent().getVoteItems(), entity.getContent().getId(), entity.getContent().getSupportItemId(), entity.getContent().isSupported());
        //投票相关回调
        holder.fevFeedVoteItemVoteView.setOnVoteListener(new FeedVoteView.VoteListener() {
            // `FeedVoteView` reports the content id, the chosen item id and that item's index.
            // Nothing in the entity changes until `voteContent` succeeds.
            @Override
            public void onVote(String contentId, final String voteItemId, final int voteItemPosition) {
                ApiClient.create(ContentApi.class).voteContent(contentId, voteItemId).enqueue(new ApiCallback<JSONBase>(false) {
                    @Override
                    protected void onSuccess(JSONBase object) {
                        // On success the entry records the chosen item and the supported flag, and
                        // that option's count rises by one (9 becomes 10).
                        entity.getContent().setSupportItemId(voteItemId);
                        entity.getContent().setSupported(true);
                        JSONContentList.VoteItemEntity item = entity.getContent().getVoteItems().get(voteItemPosition);
                        item.setSupportCount(item.getSupportCount() + 1);

                        // The total text shows the content's stored support count plus one; the
                        // content-level count itself is not changed. `updateVoteResult` then
                        // redraws the options with the chosen id.
                        holder.tvFeedVoteItemHeat.setText(String.valueOf(entity.getContent().getSupportCount() + 1) + "投票");
                        holder.fevFeedVoteItemVoteView.updateVoteResult(entity.getContent().getVoteItems(), entity.getContent().getId(), voteItemId);
                    }

                    @Override
                    protected void onFail(JSONBase object) {
                        // On failure the vote view's images are enabled again so another choice
                        // can be made.
                        super.onFail(object);
                        holder.fevFeedVoteItemVoteView.enableImages();
                    }
                });
            }
        });


        //投票次数
        holder.tvFeedVoteItemHeat.setText(entity.getContent().getSupportCount() + "投票");
        //投票内容
        holder.tvFeedVoteItemDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent().getAtUserMap(), null, null, null, null);

        //初始化评论列表
        if(entity.getComments() == null || entity.getComments().size() == 0) {
            // No comments hides the preview and keeps the divider's space, as in the other
            // layouts.
            holder.listFeedVoteItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.listFeedVoteItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            // Creates the nested comment adapter only the first time this holder is bound, then
            // reuses it for recycled rows.
            if(holder.listFeedVoteItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(commentAdapterCallback);
                holder.listFeedVoteItemComments.setAdapter(commentAdapter);
            }else{
                commentAdapter = (CommentAdapter) holder.listFeedVoteItemComments.getAdapter();
            }

            commentAdapter.setContent(entity);
            commentAdapter.setAnchor(position, convertView);
            commentAdapter.setComments(entity.getComments());
        }

        //content, tip
        if(TextUtils.isEmpty(entity.getContent().getTip())) {
            // The tip line follows the same rule as in the other builders: hidden when empty,
            // otherwise nickname, colon, tip.
            holder.tvFeedVoteItemTranmitTitle.setVisibility(View.GONE);
        }else {
            holder.tvFeedVoteItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedVoteItemTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent().getTip());
        }

        if(entity.getContent().getCommentCount() > 2) {
            holder.tvFeedVoteItemAllComment.setVisibility(View.VISIBLE);
            // Same threshold as the other layouts: the link shows only when the comment count is
            // above 2.
            holder.tvFeedVoteItemAllComment.setText("全部" + entity.getContent().getCommentCount() + "条评论");
            holder.tvFeedVoteItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailFragment.start(fragment, entity.getContent().getId(), 1111);
                }
            });
        }else{
            holder.tvFeedVoteItemAllComment.setVisibility(View.GONE);
        }

        holder.ivFeedVoteItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event. Forwarding then requires login; logged-out users are
                // sent to `LoginActivity` instead.
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_01_1");
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }else{
                    TransmitFragment.start(fragment, entity.getContent().getId(), 1002);
                }
            }
        });

        //评论
        final View anchorView = convertView;
        holder.ivFeedVoteItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_02_1");
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }else{
                    // Passes the entity, the row position and the row view's height at click time
                    // to `commentClickListener`, if one is set.
                    if(commentClickListener != null) commentClickListener.onCommentClick(entity, position, anchorView.getHeight());
                }

            }
        });

        //时间
        holder.tvFeedVoteItemTime.setText(TimeUtils.formatTime(entity.getContent().getPublishTime()));

        //点赞
        bindPraiseButton(holder.ivFeedVoteItemPraise, entity, true, holder.tvFeedVoteItemHeat);

        //分享
        holder.weixinShare.setOnClickListener(new View.OnClickListener() {
            // Every share button on vote rows goes straight to `shareEntity` with its type number.
            @Override
            public void onClick(View v) {
                shareEntity(entity, 0);
            }
        });

        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 1);
            }
        });

        holder.weiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 2);
            }
        });

        holder.qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 3);
            }
        });

        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareEntity(entity, 4);
            }
        });

        return convertView;
    }

    //图文条目
    private View createPictureItemView(final int position, View convertView) {
        // Binds ALBUM and ARTICLE entries. It fills the image grid and the folded title, resets
        // the share row, and shows the tip, heat count and comments. ARTICLE rows also get a
        // detail link. Share types 0, 1 and 3 check for a single GIF before sharing.
        final List<JSONContentList.ContentEntity> list = contentSource.getEntries();
        final PictureViewHolder holder;
        if(convertView == null || !(convertView.getTag() instanceof PictureViewHolder)) {
            convertView = LayoutInflater.from(context).inflate(R.layout.feed_picture_item_layout, null);
            holder = new PictureViewHolder(convertView);
            convertView.setTag(holder);
        }else{
            holder = (PictureViewHolder) convertView.getTag();
        }

        final JSONContentList.ContentEntity entity = list.get(position);
        //设置图片内容
        holder.imageLayout.removeAllViews();
        // The image area is emptied first because the holder may be recycled. One grid widget,
        // chosen by image count, is then added at full width with wrapped height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Created on every bind even when it is not attached. The GIF share handlers below check
        // this instance's `isImageReady`, and the GIF path runs only when it was attached for a
        // single image.
        final OnePicture onePicture = new OnePicture(context);
        // Counts 1 to 8 each pick the matching widget, and 9 or more all use `NinePicture`; 12
        // images, for example, also get `NinePicture`. Zero images leaves the area empty.
        if (entity.getContent().getImages().size()==1) {
            holder.imageLayout.addView(onePicture, params);
            onePicture.setView(entity);
        } else if (entity.getContent().getImages().size()==2) {
            TwoPicture twoPicture = new TwoPicture(context);
            holder.imageLayout.addView(twoPicture, params);
            twoPicture.setView(entity);
        } else if (entity.getContent().getImages().size()==3) {
            ThreePicture threePicture = new ThreePicture(context);
            holder.imageLayout.addView(threePicture, params);
            threePicture.setView(entity);
        } else if (entity.getContent().getImages().size()==4) {
            FourPicture fourPicture = new FourPicture(context);
            holder.imageLayout.addView(fourPicture, params);
            fourPicture.setView(entity);
        } else if (entity.getContent().getImages().size()==5) {
            FivePicture fivePicture = new FivePicture(context);
            holder.imageLayout.addView(fivePicture, params);
            fivePicture.setView(entity);
        } else if (entity.getContent().getImages().size()==6) {
            SixPicture sixPicture = new SixPicture(context);
            holder.imageLayout.addView(sixPicture, params);
            sixPicture.setView(entity);
        } else if (entity.getContent().getImages().size()==7) {
            SevenPicture sevenPicture = new SevenPicture(context);
            holder.imageLayout.addView(sevenPicture, params);
            sevenPicture.setView(entity);
        } else if (entity.getContent().getImages().size()==8) {
            EightPicture eightPicture = new EightPicture(context);
            holder.imageLayout.addView(eightPicture, params);
            eightPicture.setView(entity);
        } else if (entity.getContent().getImages().size()>=9) {
            NinePicture ninePicture = new NinePicture(context);
            holder.imageLayout.addView(ninePicture, params);
            ninePicture.setView(entity);
        }

        //描述
        if(TextUtils.isEmpty(entity.getContent().getTitle())) {
            // An empty title hides the description; a non-empty one is rendered and unfolded
            // before the posted line count check.
            holder.tvFeedPictureItemDescribtion.setVisibility(View.GONE);
        }else{
            holder.tvFeedPictureItemDescribtion.renderContent(entity.getContent().getTitle(), entity.getContent().getAtUserMap(), null, null, null, null);
            holder.tvFeedPictureItemDescribtion.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
        }


        //显示更多按钮
        holder.moreButton.setVisibility(View.VISIBLE);
        //隐藏更多按钮以外的分享按钮
        holder.weiboShare.setVisibility(View.GONE);
        // Resets the share row for this bind so only the more button shows.
        holder.qqCircleShare.setVisibility(View.GONE);
        holder.ivFeedPictureItemTransmit.setVisibility(View.GONE);

        //显示初始位置
        holder.scrollView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Returns the recycled share row to its left edge, as in the other builders.
                holder.scrollView.fullScroll(View.FOCUS_UP);
            }
        }, 100);

        //点击更多按钮切换到分享按钮布局
        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the remaining share buttons and the forward button, then scrolls them
                // into view after 100 ms.
                holder.moreButton.setVisibility(View.GONE);
                holder.weiboShare.setVisibility(View.VISIBLE);
                holder.qqCircleShare.setVisibility(View.VISIBLE);
                holder.ivFeedPictureItemTransmit.setVisibility(View.VISIBLE);
                holder.scrollView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //scrollView一屏,将按钮显示在第二屏
                        holder.scrollView.smoothScrollTo(DeviceInfo.dpToPx(194.0F), 0);
                    }
                }, 100);
            }
        });

        //展开详细的文字
        holder.tvFeedPictureItemMoreTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the whole description and removes the toggle until the next bind.
                holder.tvFeedPictureItemDescribtion.setMaxLines(Integer.MAX_VALUE);
                holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
            }
        });

        holder.tvFeedPictureItemDescribtion.post(new Runnable() {
            @Override
            public void run() {
                // A title over 4 lines is folded to 4 and the toggle shown; 4 lines or fewer stay
                // full with the toggle hidden.
                if(holder.tvFeedPictureItemDescribtion.getLineCount() > 4) {
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.VISIBLE);
                    holder.tvFeedPictureItemDescribtion.setMaxLines(4);
                }else{
                    holder.tvFeedPictureItemMoreTitle.setVisibility(View.GONE);
                }
            }
        });

        //content, tip
        if(TextUtils.isEmpty(entity.getContent().getTip())) {
            // Hidden when there is no tip, otherwise shown as the nickname and the tip joined by a
            // colon.
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.GONE);
        }else {
            holder.tvFeedPictureItemTranmitTitle.setVisibility(View.VISIBLE);
            holder.tvFeedPictureItemTranmitTitle.setText(entity.getAuthor().getNickName() + ":" + entity.getContent().getTip());
        }

        //设置人气
        holder.tvFeedPictureItemHeat.setText(context.getString(R.string.content_heat_count, entity.getContent().getHeatCount()));

        //初始化评论列表

        if(entity.getComments() == null || entity.getComments().size() == 0) {
            // Hides the comment preview and keeps the divider's space when there are no comments.
            holder.listFeedPictureItemComments.setVisibility(View.GONE);
            holder.divider.setVisibility(View.INVISIBLE);
        }else {
            holder.listFeedPictureItemComments.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            CommentAdapter commentAdapter;
            // Reuses the nested adapter stored on the list view, or creates one and attaches the
            // action callback.
            if(holder.listFeedPictureItemComments.getAdapter() == null) {
                commentAdapter = new CommentAdapter();
                commentAdapter.setCommentListener(commentAdapterCallback);
                holder.listFeedPictureItemComments.setAdapter(commentAdapter);
            }else{
                commentAdapter = (CommentAdapter) holder.listFeedPictureItemComments.getAdapter();
            }


            commentAdapter.setContent(entity);
            commentAdapter.setAnchor(position, convertView);
            commentAdapter.setComments(entity.getComments());
        }

        if(entity.getContent().getCommentCount() > 2) {
            holder.tvFeedPictureItemAllComment.setVisibility(View.VISIBLE);
            // Shown only for more than two comments; it opens `CommentDetailFragment` for this
            // content.
            holder.tvFeedPictureItemAllComment.setText("全部" + entity.getContent().getCommentCount() + "条评论");
            holder.tvFeedPictureItemAllComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommentDetailFragment.start(fragment, entity.getContent().getId(), 1111);
                }
            });
        }else{
            holder.tvFeedPictureItemAllComment.setVisibility(View.GONE);
        }

        holder.ivFeedPictureItemTransmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forwarding logs an event and then requires login; logged-in users get
                // `TransmitFragment` from the host fragment.
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_01_1");
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }else{
                    TransmitFragment.start(fragment, entity.getContent().getId(), 1002);
                }
            }
        });

        //时间
        holder.tvFeedPictureItemTime.setText(TimeUtils.formatTime(entity.getContent().getPublishTime()));

        //评论
        final View anchorView = convertView;
        holder.ivFeedPictureItemComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_02_1");
                if(!AppHelper.isLoggedIn()) {
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                }else{
                    // Delivered only when logged in and a listener is set, with the row height
                    // read at click time.
                    if(commentClickListener != null) commentClickListener.onCommentClick(entity, position, anchorView.getHeight());
                }
            }
        });

        //点赞
        bindPraiseButton(holder.ivFeedPictureItemPraise, entity, true, holder.tvFeedPictureItemHeat);

        // ALBUM and ARTICLE share this layout, but only ARTICLE shows the detail link. The link
        // opens the article web page for this content id with the title "图文".
        if(TextUtils.equals(entity.getType(), "ARTICLE")) {
            holder.tvFeedPictureDetail.setVisibility(View.VISIBLE);
            holder.tvFeedPictureDetail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommonWebFragment.showArticleWebPage(context, "http://www.feed.example/publish/detail?id=" + entity.getContent().getId(), "图文", entity.getContent().getId());
                }
            });
        }else {
            holder.tvFeedPictureDetail.setVisibility(View.GONE);
        }

        holder.weixinShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A single-image GIF goes to `GifEditFragment` with `gifUrl`, `shareType` 0 and
                // `contentId`, but only once `onePicture` reports its image ready. Before that, a
                // toast is shown and nothing is shared. Any other entry shares through
                // `shareEntity` with type 0.
                if (entity.getContent().getImages().size() == 1 && entity.getContent().isGif()){
                    if (!onePicture.isImageReady()){
                        ToastUtil.showShort(R.string.image_not_ready);
                        return;
                    }else {
                        String url = entity.getContent().getImages().get(0).getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("gifUrl", url);
                        bundle.putInt("shareType", 0);
                        bundle.putString("contentId", entity.getContent().getId());
                        FragmentCacheActivity.launch(context, GifEditFragment.class.getName(), bundle);
                    }
                }else {
                    shareEntity(entity, 0);
                }
            }
        });

        holder.weixinCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For type 1, a ready single GIF opens `WeixinCircleShareDialog` with the entry
                // instead of `GifEditFragment`. An unready GIF only shows a toast.
                if (entity.getContent().getImages().size() == 1 && entity.getContent().isGif()){
                    if (!onePicture.isImageReady()){
                        ToastUtil.showShort(R.string.image_not_ready);
                        return;
                    }else {
                        WeixinCircleShareDialog circleShareDialog = new WeixinCircleShareDialog();
                        circleShareDialog.showSharePopup(context,entity);
                    }
                }else {
                    shareEntity(entity, 1);
                }
            }
        });

        holder.weiboShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 2 always uses `shareEntity`, even for a single GIF.
                shareEntity(entity, 2);
            }
        });

        holder.qqShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same GIF rule as type 0, passing `shareType` 3 to `GifEditFragment`.
                if (entity.getContent().getImages().size() == 1 && entity.getContent().isGif()){
                    if (!onePicture.isImageReady()){
                        ToastUtil.showShort(R.string.image_not_ready);
                        return;
                    }else {
                        String url = entity.getContent().getImages().get(0).getUrl();
                        Bundle bundle = new Bundle();
                        bundle.putString("gifUrl", url);
                        bundle.putInt("shareType", 3);
                        bundle.putString("contentId", entity.getContent().getId());
                        FragmentCacheActivity.launch(context, GifEditFragment.class.getName(), bundle);
                    }
                }else {
                    shareEntity(entity, 3);
                }
            }
        });

        holder.qqCircleShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 4 always uses `shareEntity`, even for a single GIF.
                shareEntity(entity, 4);
            }
        });

        return convertView;
    }

    /**
     * Builds the share object from the entry and opens `ShareActivity` for one share type, with
     * false as the last argument. The header menu's share item uses a different `launchActivity`
     * overload that takes two boolean flags.
     */
    private void shareEntity(JSONContentList.ContentEntity entity, int shareType) {
        ShareWebpageObject shareObject = ShareWebpageObject.getShareObject(context, entity);
        ShareActivity.launchActivity(context, shareObject, shareType, false);
    }

    /**
     * Follows the author of a header row. A logged-out user gets two analytics events, a toast and
     * `LoginActivity`, and nothing is sent. Otherwise the button stays disabled while `followUser`
     * is pending, so it cannot start another request meanwhile.
     */
    private void followAuthor(final TextView followButton, final JSONContentList.AuthorEntity authorEntity) {
        com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_04_1");
        if (!AppHelper.isLoggedIn()) {
            com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
            ToastUtil.showShort(R.string.login_first);
            Intent intent = new Intent(context, LoginActivity.class);
            intent.putExtra("need_new_activity", false);
            context.startActivity(intent);
            return;
        }

        followButton.setEnabled(false);
        ApiClient.create(ProfileApi.class).followUser(authorEntity.getId()).enqueue(new ApiCallback<JSONBase>(false) {
            @Override
            protected void onSuccess(JSONBase object) {
                com.umeng.analytics.MobclickAgent.onEvent(context, "gf_sy_01_11_01_1");
                // Changes only the author object and this button. There is no
                // `notifyDataSetChanged`, so other rows stay as drawn until they are bound again.
                authorEntity.setFollowed(true);
                followButton.setEnabled(true);
                followButton.setVisibility(View.GONE);
                ToastUtil.showShort(context.getResources().getString(R.string.main_list_follow_success));
            }

            @Override
            protected void onFail(JSONBase object) {
                super.onFail(object);
                if (object != null) {
                    // A `retCode` of 9000 is treated like success for the button: the author is
                    // marked followed and the button hidden. `super.onFail` still runs first.
                    if (object.getRetCode() == 9000) {
                        authorEntity.setFollowed(true);
                        followButton.setVisibility(View.GONE);
                    }
                }
                // Re-enabled after every failure so the follow can be tried again.
                followButton.setEnabled(true);
            }
        });
    }

    /**
     * Wires the praise (funned) toggle for a body row. `countHeat` decides whether the heat count
     * follows the funned state: picture and vote rows pass true, video rows false. The shown heat
     * text changes only when `notifyDataSetChanged` rebinds the row after a success.
     */
    private void bindPraiseButton(final ImageView imageView, final JSONContentList.ContentEntity entity, final boolean countHeat, final TextView heatView) {
        // Enabled on every bind so a recycled button that an earlier pending request left disabled
        // can be tapped again.
        imageView.setEnabled(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A logged-out user gets an event, a toast and `LoginActivity`, and the funned
                // state is left alone.
                if (!AppHelper.isLoggedIn()) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_sy_03_01_01_1");
                    ToastUtil.showShort(R.string.login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    intent.putExtra("need_new_activity", false);
                    context.startActivity(intent);
                    return;
                }
                // Disabled until the request's callback returns. The icon switches at once, before
                // the server answers.
                imageView.setEnabled(false);
                if(!entity.getContent().isFunned()) {
                    com.umeng.analytics.MobclickAgent.onEvent(context, "gfn_fx_02_05_03_1");
                    imageView.setImageResource(R.mipmap.ic_feed_has_funned);
                    ApiClient.create(ContentApi.class).changeFunStatus(entity.getContent().getId(), "true", "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                        @Override
                        protected void onSuccess(JSONBase object) {
                            imageView.setEnabled(true);
                            if (object.isSuccess()) {
                                // The state is checked again inside the callback, so a success
                                // arriving after the entry already turned funned does not count
                                // twice. The heat is stored as text: "7" becomes "8".
                                if(!entity.getContent().isFunned()) {
                                    entity.getContent().setFunned(true);
                                    if(countHeat) {
                                        int heatValue = Integer.parseInt(entity.getContent().getHeatCount()) + 1;
                                        entity.getContent().setHeatCount(heatValue + "");
                                    }
                                    imageView.setImageResource(R.mipmap.ic_feed_has_funned);
                                    notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        protected void onFail(JSONBase object) {
                            super.onFail(object);
                            // A failed call only re-enables the button.
                            imageView.setEnabled(true);
                        }
                    });

                }else {
                    imageView.setImageResource(R.mipmap.ic_feed_item_praise);
                    ApiClient.create(ContentApi.class).changeFunStatus(entity.getContent().getId(), "false", "FRONT").enqueue(new ApiCallback<JSONBase>(true) {
                        @Override
                        protected void onSuccess(JSONBase object) {
                            imageView.setEnabled(true);
                            if (object.isSuccess()) {
                                // Applies only if the entry is still funned when the reply
                                // arrives.
                                if(entity.getContent().isFunned()) {
                                    entity.getContent().setFunned(false);
                                    if(countHeat) {
                                        // Unfunning lowers the heat by one: "8" becomes "7".
                                        int heatValue = Integer.parseInt(entity.getContent().getHeatCount()) - 1;
                                        entity.getContent().setHeatCount(heatValue + "");
                                    }
                                    imageView.setImageResource(R.mipmap.ic_feed_item_praise);
                                    notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        protected void onFail(JSONBase object) {
                            super.onFail(object);
                            imageView.setEnabled(true);
                        }
                    });
                }
            }
        });

        // Runs at bind time, after the listener is set, so the icon matches the stored funned
        // state.
        if(!entity.getContent().isFunned()) {
            imageView.setImageResource(R.mipmap.ic_feed_item_praise);
        }else {
            imageView.setImageResource(R.mipmap.ic_feed_has_funned);
        }
    }

    /**
     * View references for `feed_picture_item_layout`. The five share buttons, the forward button
     * and the more button sit inside `scrollView`, whose position the builders reset on every
     * bind.
     */
    static class PictureViewHolder {
        @BindView(R.id.rl_image)
        RelativeLayout imageLayout;
        @BindView(R.id.iv_feed_picture_item_praise)
        ImageView ivFeedPictureItemPraise;
        @BindView(R.id.iv_feed_picture_item_transmit)
        ImageView ivFeedPictureItemTransmit;
        @BindView(R.id.iv_feed_picture_item_comment)
        ImageView ivFeedPictureItemComment;
        @BindView(R.id.tv_feed_picture_item_time)
        TextView tvFeedPictureItemTime;
        @BindView(R.id.tv_feed_picture_item_heat)
        TextView tvFeedPictureItemHeat;
        @BindView(R.id.tv_feed_picture_item_detail)
        TextView tvFeedPictureDetail;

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

        @BindView(R.id.tv_feed_picture_item_describtion)
        AtUserTextView tvFeedPictureItemDescribtion;
        @BindView(R.id.tv_feed_picture_item_more_title)
        TextView tvFeedPictureItemMoreTitle;
        @BindView(R.id.tv_feed_picture_item_tranmit_title)
        TextView tvFeedPictureItemTranmitTitle;

        @BindView(R.id.list_feed_picture_item_comments)
        ListViewInListView listFeedPictureItemComments;
        @BindView(R.id.view_divider)
        View divider;
        @BindView(R.id.tv_feed_picture_item_all_comment)
        TextView tvFeedPictureItemAllComment;

        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;
        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;

        /**
         * Binds every annotated field from the given view; the view must come from the picture
         * layout so each id resolves.
         */
        PictureViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * View references for `feed_vote_item_layout`. The share-row ids match the other holders, so
     * the same reset and reveal steps apply.
     */
    static class VoteViewHolder {
        @BindView(R.id.fev_feed_vote_item_vote_view)
        FeedVoteView fevFeedVoteItemVoteView;
        @BindView(R.id.tv_feed_vote_item_heat)
        TextView tvFeedVoteItemHeat;
        @BindView(R.id.list_feed_vote_item_comments)
        ListViewInListView listFeedVoteItemComments;
        @BindView(R.id.tv_feed_vote_item_all_comment)
        TextView tvFeedVoteItemAllComment;
        @BindView(R.id.iv_feed_vote_item_praise)
        ImageView ivFeedVoteItemPraise;

        @BindView(R.id.iv_feed_vote_item_comment)
        ImageView ivFeedVoteItemComment;
        @BindView(R.id.iv_feed_vote_item_transmit)
        ImageView ivFeedVoteItemTransmit;

        @BindView(R.id.tv_feed_vote_item_describtion)
        AtUserTextView tvFeedVoteItemDescribtion;
        @BindView(R.id.tv_feed_vote_item_tranmit_title)
        TextView tvFeedVoteItemTranmitTitle;
        @BindView(R.id.tv_feed_vote_item_time)
        TextView tvFeedVoteItemTime;

        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;
        @BindView(R.id.iv_feed_button_more)
        ImageView moreButton;
        @BindView(R.id.view_divider)
        View divider;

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



        /**
         * Binds the fields from a view inflated from `feed_vote_item_layout`.
         */
        VoteViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * View references for `feed_video_item_layout`. The shared controls use the same ids as the
     * picture holder, and the heat text shows the play count.
     */
    static class VideoViewHolder {
        @BindView(R.id.custom_videoplayer)
        CustomJCVideoPlayer videoView;
        @BindView(R.id.tv_feed_picture_item_heat)
        TextView tvFeedPictureItemHeat;

        @BindView(R.id.iv_feed_picture_item_praise)
        ImageView ivFeedPictureItemPraise;
        @BindView(R.id.iv_feed_picture_item_transmit)
        ImageView ivFeedPictureItemTransmit;
        @BindView(R.id.iv_feed_picture_item_comment)
        ImageView ivFeedPictureItemComment;
        @BindView(R.id.tv_feed_picture_item_time)
        TextView tvFeedPictureItemTime;


        @BindView(R.id.tv_feed_picture_item_describtion)
        AtUserTextView tvFeedPictureItemDescribtion;
        @BindView(R.id.tv_feed_picture_item_more_title)
        TextView tvFeedPictureItemMoreTitle;
        @BindView(R.id.tv_feed_picture_item_tranmit_title)
        TextView tvFeedPictureItemTranmitTitle;

        @BindView(R.id.list_feed_picture_item_comments)
        ListViewInListView listFeedPictureItemComments;
        @BindView(R.id.view_divider)
        View divider;
        @BindView(R.id.tv_feed_picture_item_all_comment)
        TextView tvFeedPictureItemAllComment;


        @BindView(R.id.scrollView)
        HorizontalScrollView scrollView;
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

        /**
         * Binds the fields from a view inflated from `feed_video_item_layout`.
         */
        VideoViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
