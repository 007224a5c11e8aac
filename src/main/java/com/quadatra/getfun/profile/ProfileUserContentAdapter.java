/*
 * Feeds a profile's list of posted content to a ListView, picking for each item one of four row
 * layouts from its content status, its content type and the adapter's viewMode. getView sends each
 * position to one builder per row type. A builder inflates its layout only when handed no view,
 * keeps a ButterKnife-bound holder in the view's tag and rebinds every view from the current item.
 * viewMode 0 adds a delete button to each row; 1 shows the item's score in place of the create
 * time on article, vote and compact rows, and gives non-NORMAL content a compact row; 2 lets
 * avatar and name open the author's profile. Row listeners reach back into the adapter for its
 * context, its two listeners and the shared items list, which a successful delete shrinks.
 */
package com.quadatra.getfun.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.detail.ContentApi;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.main.PictureListAdapter;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.ClickToVoteView;
import com.quadatra.getfun.view.HorizontalListView;

import java.util.ArrayList;

public class ProfileUserContentAdapter extends BaseAdapter {

    /**
     * The constructor stores the caller's list itself, so a removal done by DeleteClickListener
     * also shows in the caller's list, and outside changes need notifyDataSetChanged to reach the
     * ListView.
     */
    ArrayList<JSONMainList.MainlistData> items;
    Context context;
    /**
     * Only 0, 1 and 2 are tested below; any other value gets none of the mode-specific delete,
     * score or author-click behaviour.
     */
    int viewMode;
    /**
     * itemListener and actionListener stay null until their setters run, and every click handler
     * checks for null before calling them.
     */
    ProfileAdapterListener itemListener;
    ProfileContentListener actionListener;


    public ProfileUserContentAdapter(Context context, ArrayList<JSONMainList.MainlistData> items, int viewMode) {
        this.items = items;
        this.context = context;
        this.viewMode = viewMode;
    }

    public void setActionListener(ProfileContentListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setItemListener(ProfileAdapterListener itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView then asks for no items.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int i) {
        // Has no null guard; the ListView only calls it for positions below getCount.
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so after a delete every later row's id drops by one.
        return i;
    }

    // 0 article, 1 vote, 2 link, 3 content that is no longer normal (mode 1 only)
    @Override
    public int getItemViewType(int position) {
        // Only reached with an empty adapter state; when the list is non-null, item, its content
        // and the status are read without checks.
        if (items == null) {
            return 0;
        }
        JSONMainList.MainlistData item = items.get(position);
        String status = item.getContent().getStatus();

        // Status is tested before type. TextUtils.equals treats a null status as not equal to
        // "NORMAL", so in mode 1 a null status also yields type 3, whatever the content type.
        if (!TextUtils.equals(status, "NORMAL") && viewMode == 1) {
            return 3;
        }

        // The three type strings are compared exactly; a null or unknown type falls through to 0
        // and is drawn as an article.
        if (TextUtils.equals(item.getContent().getType(), "ARTICLE")) {
            return 0;
        } else if (TextUtils.equals(item.getContent().getType(), "LINK")) {
            return 2;
        } else if (TextUtils.equals(item.getContent().getType(), "VOTE")) {
            return 1;
        } else
            return 0;

    }

    @Override
    public int getViewTypeCount() {
        // ListView keeps one recycle pool per type and needs every getItemViewType result below
        // this count. Because of this, a recycled view given to getView always came from a row of
        // the same type, which is what lets each builder cast getTag() to its own holder class.
        return 4;
    }


    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        int type = getItemViewType(position);
        JSONMainList.MainlistData data = items.get(position);
        // The branches cover types 0 to 3, the full range getItemViewType returns, so view is
        // replaced by a built row for every position.
        if (type == 0) {
            view = getArticleView(context, view, position, data);
        } else if (type == 1) {
            view = getVoteView(context, view, position, data);
        } else if (type == 2) {
            view = getLinkView(context, view, position, data);
        } else if (type == 3) {
            view = getDeleteView(context, view, data);
        }
        return view;
    }

    /**
     * Article rows show author, counts, title, summary, a picture strip, an optional title image,
     * a first-comment preview, upload progress and either the time or a send-again button.
     */
    private View getArticleView(Context context, View view, int position, final JSONMainList.MainlistData item) {
        final ArticleViewHolder holder;
        // A recycled view still shows the last item bound to it, so every view whose state can
        // differ between items is set on both sides of each branch below.
        if (view == null) {
            // With a null root, the layout_ attributes of the layout's root element are not turned
            // into layout params; the ListView then supplies its own when it adds the row.
            view = LayoutInflater.from(context).inflate(R.layout.profile_user_article_item, null);
            holder = new ArticleViewHolder(view);
            // The tag is how a recycled row finds its holder again in the else branch.
            view.setTag(holder);
        } else {
            holder = (ArticleViewHolder) view.getTag();
        }
        holder.avatar.loadAvatar(item.getUser().getAvatar(), item.getUser().getColor());
        holder.name.setText(item.getUser().getNickName());
        // Listeners are only attached in mode 2; since viewMode is fixed per adapter, recycled
        // rows in other modes never carry one.
        if (viewMode == 2) {
            View.OnClickListener userClickListener = new ArticleUserClickListener(this, item);
            holder.avatar.setOnClickListener(userClickListener);
            holder.name.setOnClickListener(userClickListener);
        }

        // String.valueOf turns the count into text; an int passed straight to setText would be
        // read as a string resource id.
        holder.commentCount.setText(String.valueOf(item.getContent().getCommentCount()));
        holder.commentCount.setVisibility(View.VISIBLE);
        holder.funCount.setText(String.valueOf(item.getContent().getFunCount()));
        holder.title.setText(item.getContentSummary().getTitle());
        holder.summary.setText(item.getContentSummary().getSummary());

        // A null or empty summary hides the summary view, so the title stands alone.
        if( TextUtils.isEmpty( item.getContentSummary().getSummary() ) )
        {
            holder.summary.setVisibility(View.GONE);
        }
        else
        {
            holder.summary.setVisibility(View.VISIBLE);
        }

        String time = item.getContent().getCreateTime();
        // In mode 1 the score string takes the place of the create time and still goes through
        // TimeUtils.formatTime.
        if (viewMode == 1) {
            time = item.getScore();
        }
        holder.time.setText(TimeUtils.formatTime(time));

        if (item.getPictures() != null && item.getPictures().size() > 0) {
            holder.imageList.setVisibility(View.VISIBLE);
            // A new row gets a fresh PictureListAdapter that is filled before setAdapter. A
            // recycled row reuses its adapter, refills it with this item's pictures and notifies
            // it so the strip redraws.
            if( holder.imageList.getAdapter() == null ) {
                PictureListAdapter adapter = new PictureListAdapter();
                adapter.update(item.getPictures(), item.getContentSummary().getPictureSummary());
                holder.imageList.setAdapter(adapter);
            }
            else
            {
                PictureListAdapter adapter = (PictureListAdapter) holder.imageList.getAdapter();
                adapter.update(item.getPictures(), item.getContentSummary().getPictureSummary());
                adapter.notifyDataSetChanged();
            }
        } else {
            holder.imageList.setVisibility(View.GONE);
        }

        String imageUrl = item.getContentSummary().getImageUrl();
        // Any null or empty URL hides the whole title image block, including the gif badge.
        if (imageUrl == null || imageUrl.equals("") ||  TextUtils.isEmpty(imageUrl) ) {
            holder.titleImgLayout.setVisibility(View.GONE);
        } else {
            holder.titleImgLayout.setVisibility(View.VISIBLE);
            ImageLoader.display(holder.titleImg, imageUrl, ImageUrls.IMAGE_STYLE.IMAGE_ORIGINAL);
            // The badge depends only on ".gif" appearing anywhere in the URL: "a.gif?w=1" shows
            // it, "a.jpg" hides it.
            if (imageUrl.indexOf(".gif") == -1) {
                holder.gifBtn.setVisibility(View.GONE);
            } else {
                holder.gifBtn.setVisibility(View.VISIBLE);
            }
        }

        // Both the row and the picture strip open the same content detail through itemListener.
        view.setOnClickListener(new ArticleClickListener(this, item, context));
        holder.imageList.setOnClickListener(new ArticleImageListClickListener(this, item, context));
        // The preview needs a non-empty comment list whose first entry has a comment with content
        // and a user with a nickname; if any of these is missing, the whole preview block is
        // hidden.
        if (item.getComments() != null && item.getComments().size() > 0 && item.getComments().get(0).getComment() != null && item.getComments().get(0).getComment().getContent() != null && item.getComments().get(0).getUser().getNickName() != null) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            holder.commentUsername.setText(item.getComments().get(0).getUser().getNickName());
            holder.commentContent.setText(item.getComments().get(0).getComment().getContent());
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }
        holder.unlike.setVisibility(View.GONE);

        // A null progress or one of 100 or more hides the bar. For example, 40 shows the bar at
        // 40, and 100 hides it.
        if (item.getProgress() != null && item.getProgress().intValue() < 100) {
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.uploadProgress.setProgress(item.getProgress().intValue());
        } else {
            holder.uploadProgress.setVisibility(View.GONE);
        }

        // A publish result of 2 replaces the time with the send-again button; any other value,
        // including null, shows the time again, which a recycled row may have hidden.
        if (item.getPublishResult() != null && item.getPublishResult().intValue() == 2) {
            holder.time.setVisibility(View.GONE);
            holder.sendAgain.setVisibility(View.VISIBLE);
            holder.sendAgain.setOnClickListener(new ArticleSendAgainListener(this, item));
        } else {
            holder.sendAgain.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            holder.time.setText(TimeUtils.formatTime(time));
        }
        // Runs last so that the delete button's tag and listener always belong to this row's item.
        bindArticleDeleteAction(item, holder);
        return view;
    }

    /**
     * Vote rows share the article row's author, counts, progress and send-again handling, and show
     * a vote view in place of the summary and pictures.
     */
    private View getVoteView(Context context, View view, int position, final JSONMainList.MainlistData item) {
        final VoteViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.profile_user_vote_item, null);
            holder = new VoteViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (VoteViewHolder) view.getTag();
        }
        holder.avatar.loadAvatar(item.getUser().getAvatar(), item.getUser().getColor());
        holder.name.setText(item.getUser().getNickName());
        if (viewMode == 2) {
            View.OnClickListener userClickListener = new VoteUserClickListener(this, item);
            holder.avatar.setOnClickListener(userClickListener);
            holder.name.setOnClickListener(userClickListener);
        }

        holder.title.setText(item.getContentSummary().getTitle());
        // The vote view gets the summary's vote items, the pictures, the content id and the
        // related id from the SPECIAL action status; none of these is checked for null here.
        holder.clickToVoteView.setVoteData(item.getContentSummary().getVoteItems(), item.getPictures(), item.getContent().getId(), item.getActionStatuses().getSPECIAL().getRelatedId());
        holder.clickToVoteView.setOnVoteListener(new VoteListener(this, item, holder));
        holder.funCount.setText(String.valueOf(item.getContent().getFunCount()));
        holder.commentCount.setText(String.valueOf(item.getContent().getCommentCount()));
        holder.commentCount.setVisibility(View.VISIBLE);
        view.setOnClickListener(new VoteClickListener(this, item, context));

        holder.unlike.setVisibility(View.GONE);

        // getProgress() is unboxed for the comparison and for setProgress, after the null check on
        // the same line.
        if (item.getProgress() != null && item.getProgress() < 100) {
            holder.uploadProgress.setVisibility(View.VISIBLE);
            holder.uploadProgress.setProgress(item.getProgress());
        } else {
            holder.uploadProgress.setVisibility(View.GONE);
        }

        if (item.getPublishResult() != null && item.getPublishResult() == 2) {
            holder.time.setVisibility(View.GONE);
            holder.sendAgain.setVisibility(View.VISIBLE);
            holder.sendAgain.setOnClickListener(new VoteSendAgainListener(this, item));
        } else {
            holder.sendAgain.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            // The time, or the score in mode 1, is only computed when the row is not showing
            // send-again.
            String time = item.getContent().getCreateTime();
            if (viewMode == 1) {
                time = item.getScore();
            }
            holder.time.setText(TimeUtils.formatTime(time));

        }


        // Sets up the delete button in mode 0, as for article rows.
        bindVoteDeleteAction(item, holder);
        return view;
    }

    /**
     * Link rows show author, an optional post title, a link card (picture, title, description),
     * counts, a first-comment preview and either the time or send-again.
     */
    private View getLinkView(Context context, View view, int position, final JSONMainList.MainlistData item) {
        final LinkViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.profile_user_link_item, null);
            holder = new LinkViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LinkViewHolder) view.getTag();
        }
        holder.avatar.loadAvatar(item.getUser().getAvatar(), item.getUser().getColor());
        // Made visible before the comment check below, so a recycled row whose preview was hidden
        // shows it again when this item has a comment.
        holder.commentLayout.setVisibility(View.VISIBLE);
        // The avatar is loaded again with the same avatar and color as two lines above.
        holder.avatar.loadAvatar(item.getUser().getAvatar(), item.getUser().getColor());
        holder.name.setText(item.getUser().getNickName());

        if (viewMode == 2) {
            View.OnClickListener userClickListener = new LinkUserClickListener(this, item);
            holder.avatar.setOnClickListener(userClickListener);
            holder.name.setOnClickListener(userClickListener);
        }


        holder.commentCount.setVisibility(View.VISIBLE);
        holder.commentCount.setText(String.valueOf(item.getContent().getCommentCount()));
        holder.funCount.setText(String.valueOf(item.getContent().getFunCount()));


        holder.title.setText(item.getContentSummary().getTitle());
        // A null or empty post title hides the title view, leaving the link card as the row's main
        // content.
        if( TextUtils.isEmpty( item.getContentSummary().getTitle() ) )
        {
            holder.title.setVisibility( View.GONE );
        }
        else
        {
            holder.title.setVisibility( View.VISIBLE );
        }
        String linkImageUrl = null;
        if( item.getPictures() != null ) {
            // getPictures() is a map keyed by the URL-image id from the summary. If the key is
            // missing, linkImageUrl stays null and the default link picture is shown.
            JSONUploadPictureResponse.PictureEntity urlImageEntity = item.getPictures().get(item.getContentSummary().getUrlImageUrl());
            if ( urlImageEntity != null  ) {
                linkImageUrl = urlImageEntity.getUrl();
            }
        }

        ImageLoader.display(holder.pageImage, linkImageUrl, ImageUrls.IMAGE_STYLE.IMAGE_SMALL, false, false, R.mipmap.default_link_image, false);
        // Each card text has a fallback. For example, an empty URL title and a null summary give
        // the string link_default_title as title and the link's URL as description.
        String defaultTitle = item.getContentSummary().getUrlTitle();
        String defaultDescription = item.getContentSummary().getSummary();
        if( TextUtils.isEmpty( defaultTitle ) ) {
            defaultTitle = context.getResources().getString(R.string.link_default_title);
        }
        if( TextUtils.isEmpty( defaultDescription ) ) {
            defaultDescription = item.getContentSummary().getUrl();
        }
        holder.linkDescription.setText(defaultDescription);
        holder.linkTitle.setText(defaultTitle);

        // A publish result of 2 swaps the time for send-again; otherwise the time shows again, in
        // case a recycled row had hidden it.
        if (item.getPublishResult() != null && item.getPublishResult() == 2) {
            holder.time.setVisibility(View.GONE);
            holder.sendAgain.setVisibility(View.VISIBLE);
            holder.sendAgain.setOnClickListener(new LinkSendAgainListener(this, item));
        } else {
            holder.sendAgain.setVisibility(View.GONE);
            holder.time.setVisibility(View.VISIBLE);
            // Link rows always show the create time, also in mode 1, where the other row types
            // show the score.
            String time = item.getContent().getCreateTime();
            holder.time.setText(TimeUtils.formatTime(time));
        }

        // The same first-comment conditions as article rows; only the else branch touches
        // visibility, because the block was already made visible above.
        if (item.getComments() != null && item.getComments().size() > 0 && item.getComments().get(0).getComment() != null && item.getComments().get(0).getComment().getContent() != null && item.getComments().get(0).getUser().getNickName() != null) {
            holder.commentUsername.setText(item.getComments().get(0).getUser().getNickName());
            holder.commentContent.setText(item.getComments().get(0).getComment().getContent());
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }
        holder.unlike.setVisibility(View.GONE);

        view.setOnClickListener(new LinkClickListener(this, item, context));

        // In mode 0 this shows the delete button and binds its tag and listener to this item.
        bindLinkDeleteAction(item, holder);
        return view;
    }

    /**
     * Compact rows show only avatar, name and time, with no listeners and no delete button. Type 3
     * is only chosen in mode 1, so here the score always ends up in the time view.
     */
    private View getDeleteView(Context context, View view, final JSONMainList.MainlistData item) {
        final DeleteViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.profile_user_delete_item, null);
            holder = new DeleteViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (DeleteViewHolder) view.getTag();
        }
        holder.avatar.loadAvatar(item.getUser().getAvatar(), item.getUser().getColor());
        holder.name.setText(item.getUser().getNickName());
        // Unlike the other rows, the score here is shown as it is, without going through
        // TimeUtils.
        String time = TimeUtils.formatTime(item.getContent().getCreateTime());

        if (viewMode == 1) {
            time = item.getScore();
        }

        holder.time.setText(time);

        return view;
    }

    /**
     * Only acts in mode 0. The content id goes into the button's tag, where DeleteClickListener
     * reads it back when tapped.
     */
    private void bindVoteDeleteAction(final JSONMainList.MainlistData data, final VoteViewHolder holder) {
        if (viewMode == 0) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setTag(data.getContent().getId());
            holder.delete.setOnClickListener(new VoteDeleteClickListener(this, holder.delete, data));
        }
    }

    /**
     * Same as for vote rows: in mode 0 the button carries the content id in its tag and a listener
     * tied to this item.
     */
    private void bindLinkDeleteAction(final JSONMainList.MainlistData data, final LinkViewHolder holder) {
        if (viewMode == 0) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setTag(data.getContent().getId());
            holder.delete.setOnClickListener(new LinkDeleteClickListener(this, holder.delete, data));
        }
    }

    /**
     * Same as for vote and link rows, for the article holder's delete button.
     */
    private void bindArticleDeleteAction(final JSONMainList.MainlistData data, final ArticleViewHolder holder) {
        if (viewMode == 0) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.delete.setTag(data.getContent().getId());
            holder.delete.setOnClickListener(new ArticleDeleteClickListener(this, holder.delete, data));
        }
    }

    /** Opens the profile of the row's author. */
    static class UserClickListener implements View.OnClickListener {
        private final ProfileUserContentAdapter adapter;
        private final JSONMainList.MainlistData item;

        UserClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Uses the adapter's context, so the adapter must be built with one that can start
            // ProfileActivity.
            ProfileActivity.start(adapter.context, item.getUser().getId());
        }
    }

    /**
     * This subclass and its vote and link siblings add no behaviour of their own; each row type
     * simply gets its own listener class.
     */
    static class ArticleUserClickListener extends UserClickListener {
        ArticleUserClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            super(adapter, item);
        }
    }

    static class VoteUserClickListener extends UserClickListener {
        VoteUserClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            super(adapter, item);
        }
    }

    static class LinkUserClickListener extends UserClickListener {
        LinkUserClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            super(adapter, item);
        }
    }

    /** A tap on a row asks the item listener to open that content. */
    static class ContentClickListener implements View.OnClickListener {
        private final ProfileUserContentAdapter adapter;
        private final JSONMainList.MainlistData item;

        ContentClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            this.adapter = adapter;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (adapter.itemListener != null) {
                // With no itemListener set, taps on a row do nothing.
                adapter.itemListener.openContentDetail(item.getContent().getId());
            }
        }
    }

    /**
     * This and the following click classes only pass adapter and item on to ContentClickListener.
     */
    static class ArticleClickListener extends ContentClickListener {
        ArticleClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item, Context context) {
            super(adapter, item);
        }
    }

    static class ArticleImageListClickListener extends ContentClickListener {
        ArticleImageListClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item, Context context) {
            super(adapter, item);
        }
    }

    static class VoteClickListener extends ContentClickListener {
        VoteClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item, Context context) {
            super(adapter, item);
        }
    }

    static class LinkClickListener extends ContentClickListener {
        LinkClickListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item, Context context) {
            super(adapter, item);
        }
    }

    /**
     * Deletes the row's content on the server; once that succeeds the row leaves the list and the
     * action listener is told. The button stays disabled while the request runs.
     */
    static class DeleteClickListener implements View.OnClickListener {
        private final ProfileUserContentAdapter adapter;
        private final View deleteView;
        private final JSONMainList.MainlistData data;

        DeleteClickListener(ProfileUserContentAdapter adapter, View deleteView, JSONMainList.MainlistData data) {
            this.adapter = adapter;
            this.deleteView = deleteView;
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            // Disabling the button blocks further taps on it until the request answers either way.
            deleteView.setEnabled(false);
            // The tag holds the content id set by the bind*DeleteAction method when this row was
            // bound.
            final String id = (String) deleteView.getTag();
            ApiClient.create(ContentApi.class).deleteContent(id).enqueue(new ApiCallback<JSONBase>(true) {
                @Override
                protected void onSuccess(JSONBase result) {
                    deleteView.setEnabled(true);
                    // ArrayList.remove(Object) matches by equals; if the item is already gone, the
                    // list stays the same and no exception is thrown.
                    adapter.items.remove(data);
                    // Required so the ListView recounts and redraws the rows after the removal.
                    adapter.notifyDataSetChanged();
                    if (adapter.actionListener != null) {
                        adapter.actionListener.onContentDeleted(id);
                    }
                }

                @Override
                protected void onFail(JSONBase result) {
                    // Keeps the base callback's failure handling before the button becomes usable
                    // again.
                    super.onFail(result);
                    deleteView.setEnabled(true);
                }
            });
        }
    }

    /**
     * This and the vote and link subclasses only forward their arguments to DeleteClickListener.
     */
    static class ArticleDeleteClickListener extends DeleteClickListener {
        ArticleDeleteClickListener(ProfileUserContentAdapter adapter, View deleteView, JSONMainList.MainlistData data) {
            super(adapter, deleteView, data);
        }
    }

    static class VoteDeleteClickListener extends DeleteClickListener {
        VoteDeleteClickListener(ProfileUserContentAdapter adapter, View deleteView, JSONMainList.MainlistData data) {
            super(adapter, deleteView, data);
        }
    }

    static class LinkDeleteClickListener extends DeleteClickListener {
        LinkDeleteClickListener(ProfileUserContentAdapter adapter, View deleteView, JSONMainList.MainlistData data) {
            super(adapter, deleteView, data);
        }
    }

    /**
     * Send again on a content whose upload failed. The profile lists only what the server holds,
     * so the upload can't be restarted from here; the user is asked to publish it again.
     */
    static class SendAgainListener implements View.OnClickListener {
        SendAgainListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
        }

        @Override
        public void onClick(View v) {
            ToastUtil.showShort("发布失败，请重新发布");
        }
    }

    /**
     * Each row type has its own send-again class, and all of them only forward to
     * SendAgainListener.
     */
    static class ArticleSendAgainListener extends SendAgainListener {
        ArticleSendAgainListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            super(adapter, item);
        }
    }

    static class VoteSendAgainListener extends SendAgainListener {
        VoteSendAgainListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            super(adapter, item);
        }
    }

    static class LinkSendAgainListener extends SendAgainListener {
        LinkSendAgainListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item) {
            super(adapter, item);
        }
    }

    /** The vote view of a vote row; the vote view reports nothing back to its listener. */
    static class VoteListener implements ClickToVoteView.VoteListener {
        VoteListener(ProfileUserContentAdapter adapter, JSONMainList.MainlistData item, VoteViewHolder holder) {
        }
    }

    /**
     * Field types must match the views in the article row layout; the constructor's
     * ButterKnife.bind fills every field or throws.
     */
    static class ArticleViewHolder {
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.send_again)
        TextView sendAgain;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.imageList)
        HorizontalListView imageList;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.summary)
        TextView summary;
        @BindView(R.id.funCount)
        TextView funCount;
        @BindView(R.id.commentCount)
        TextView commentCount;
        @BindView(R.id.unlike)
        ImageView unlike;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.title_img)
        SimpleDraweeView titleImg;
        @BindView(R.id.title_img_layout)
        RelativeLayout titleImgLayout;
        @BindView(R.id.gif_btn)
        ImageView gifBtn;
        @BindView(R.id.commentLayout)
        LinearLayout commentLayout;
        @BindView(R.id.content)
        TextView commentContent;
        @BindView(R.id.username)
        TextView commentUsername;
        @BindView(R.id.upload_progress)
        ProgressBar uploadProgress;

        ArticleViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Holds the three views of the compact row used for non-NORMAL content in mode 1.
     */
    static class DeleteViewHolder {
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;

        DeleteViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Link row views; the constructor binds all sixteen fields by id or throws on the first
     * missing view.
     */
    static class LinkViewHolder {
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.send_again)
        TextView sendAgain;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.pageImage)
        SimpleDraweeView pageImage;
        @BindView(R.id.funCount)
        TextView funCount;
        @BindView(R.id.commentCount)
        TextView commentCount;
        @BindView(R.id.unlike)
        ImageView unlike;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.commentLayout)
        LinearLayout commentLayout;
        @BindView(R.id.content)
        TextView commentContent;
        @BindView(R.id.username)
        TextView commentUsername;
        @BindView(R.id.link_title)
        TextView linkTitle;
        @BindView(R.id.link_description)
        TextView linkDescription;

        LinkViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    /**
     * Has no constructor that calls ButterKnife.bind, so its fields stay null until something
     * binds it.
     */
    static class TagsViewHolder {
        @BindView(R.id.category)
        TextView category;
        @BindView(R.id.hlView)
        HorizontalListView hlView;
    }

    /**
     * Vote row views; the constructor's bind fills all twelve fields or throws on the first id the
     * layout lacks.
     */
    static class VoteViewHolder {
        @BindView(R.id.avatar)
        AvatarView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.send_again)
        TextView sendAgain;
        @BindView(R.id.delete)
        ImageView delete;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.clickToVoteView)
        ClickToVoteView clickToVoteView;
        @BindView(R.id.funCount)
        TextView funCount;
        @BindView(R.id.commentCount)
        TextView commentCount;
        @BindView(R.id.unlike)
        ImageView unlike;
        @BindView(R.id.layout)
        LinearLayout layout;
        @BindView(R.id.upload_progress)
        ProgressBar uploadProgress;

        VoteViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
