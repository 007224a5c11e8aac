/*
 * Backs a list of comments made by users, each row showing the commenter's avatar and nickname,
 * the comment text, when it was written, and a card for the content it was made on. getView
 * recycles rows through the ViewHolder kept in the view's tag, fills it from the entry at that
 * position and attaches a CommentClickListener that opens the commented content. The card logic
 * switches on content type (article, link or vote) with a fixed default image for each when no
 * picture is found. The layout is the same row layout the fun-content adapter uses.
 */
package com.quadatra.getfun.profile;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.jsonbean.JSONCommentList;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONUploadPictureResponse;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.jsonbean.JSONUserCommentContent;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.util.DisplayUtils;
import com.quadatra.getfun.view.AvatarView;

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileUserCommentAdapter extends BaseAdapter {

    Context context;
    /**
     * The empty list is replaced by the constructor argument, which may be null; getCount then
     * reports zero rows.
     */
    private ArrayList<JSONUserCommentContent.UserCommentContentEntity> comments = new ArrayList<>();

    public ProfileUserCommentAdapter(Context context, ArrayList<JSONUserCommentContent.UserCommentContentEntity> comments) {
        this.comments = comments;
        this.context = context;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public Object getItem(int i) {
        return comments.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            // Inflates and tags a new holder only when there is no recycled row; otherwise the
            // holder is read back from the tag.
            view = LayoutInflater.from(context).inflate(R.layout.profile_comment_item, null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        JSONUserCommentContent.UserCommentContentEntity userCommentContent = comments.get(i);

        // Each entry is expected to carry its own user, since its getters are called here without
        // a null check.
        holder.avatar.loadAvatar(userCommentContent.getUser().getAvatar(), userCommentContent.getUser().getColor());

        String commentContent = userCommentContent.getComment() != null ? userCommentContent.getComment().getContent() : null;
        // A missing comment, or a comment with null content, shows a fixed placeholder inside the
        // comment wording.
        holder.title.setText(context.getString(R.string.profile_user_comment, commentContent == null ? "该评论已删除" : commentContent));
        holder.name.setText(userCommentContent.getUser().getNickName());

        final JSONMainList.MainlistData mainlist = userCommentContent.getContent();
        final JSONCommentList.CommentEntity commentEntity = userCommentContent.getComment();

        // Replaced on every bind, so a recycled row never opens the content of the entry it showed
        // earlier; a null content makes the listener ignore the tap.
        view.setOnClickListener(new CommentClickListener(this, mainlist));

        if (mainlist == null) {
            holder.articleTitle.setText(R.string.content_not_exist);
            holder.articledescription.setVisibility(View.GONE);
            ImageLoader.displayResource(holder.pageImage, R.mipmap.default_article_image);
        } else {
            // The time comes from the comment's creation time; a missing comment or time gives an
            // empty text rather than a call to the formatter.
            String createTime = commentEntity == null ? null : commentEntity.getCreateTime();
            holder.time.setText(createTime == null ? "" : TimeUtils.formatTime(createTime));

            // Restored because a recycled row may have had the description hidden by a
            // missing-content or vote entry.
            holder.articledescription.setVisibility(View.VISIBLE);

            // A 70 dp square, converted to pixels once, is the target size for every thumbnail
            // request below.
            int targetSize = DisplayUtils.dpToPx(context, 70.0F);

            if (TextUtils.equals(mainlist.getContent().getType(), "ARTICLE")) {
                holder.articleTitle.setText(mainlist.getContentSummary().getTitle());
                holder.articledescription.setText(mainlist.getContentSummary().getSummary());
                ArrayList<String> pictureSummary = mainlist.getContentSummary().getPictureSummary();
                HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures  = mainlist.getPictures();
                // Only the first key in the picture summary is tried: with keys [a, b] and a map
                // holding only b, the default article image is shown.
                if(pictureSummary != null && pictureSummary.size() > 0 && pictures != null && pictures.get(pictureSummary.get(0)) != null) {
                    JSONUploadPictureResponse.PictureEntity picture = pictures.get(pictureSummary.get(0));
                    ImageLoader.displayResized(holder.pageImage, picture.getUrl(), targetSize, targetSize);
                } else {
                    ImageLoader.displayResource(holder.pageImage, R.mipmap.default_article_image);
                }
            } else if (TextUtils.equals(mainlist.getContent().getType(), "LINK")) {
                holder.articleTitle.setText(mainlist.getContentSummary().getUrlTitle());
                holder.articledescription.setText(mainlist.getContentSummary().getUrlSummary());
                if (TextUtils.isEmpty(mainlist.getContentSummary().getUrlImageUrl())) {
                    ImageLoader.displayResource(holder.pageImage, R.mipmap.default_link_image);
                } else {
                    ImageLoader.displayResized(holder.pageImage, mainlist.getContentSummary().getUrlImageUrl(), targetSize, targetSize);
                }
            } else if (TextUtils.equals(mainlist.getContent().getType(), "VOTE")) {
                holder.articleTitle.setText(mainlist.getContentSummary().getTitle());
                holder.articledescription.setVisibility(View.GONE);
                // The first vote item's image key selects the picture; no items, an empty key or
                // no matching map entry fall back to the default vote image.
                JSONMainList.VoteItem voteItem = mainlist.getContentSummary().getVoteItems() != null && !mainlist.getContentSummary().getVoteItems().isEmpty() ? mainlist.getContentSummary().getVoteItems().get(0) : null;
                HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures = mainlist.getPictures();
                JSONUploadPictureResponse.PictureEntity picture = pictures != null && voteItem != null && !TextUtils.isEmpty(voteItem.getImageUrl()) ? pictures.get(voteItem.getImageUrl()) : null;
                if (picture != null) {
                    ImageLoader.displayResized(holder.pageImage, picture.getUrl(), targetSize, targetSize);
                } else {
                    ImageLoader.displayResource(holder.pageImage, R.mipmap.default_vote_image);
                }
            }
        }

        return view;
    }

    /** A tap on a row opens the content it is about; a deleted content opens nothing. */
    static class CommentClickListener implements View.OnClickListener {
        private final ProfileUserCommentAdapter adapter;
        private final JSONMainList.MainlistData content;

        CommentClickListener(ProfileUserCommentAdapter adapter, JSONMainList.MainlistData content) {
            this.adapter = adapter;
            this.content = content;
        }

        @Override
        public void onClick(View v) {
            if (content != null) {
                // The detail screen gets the inner content object's id, not the row position.
                DetailFragment.start(adapter.context, content.getContent().getId());
            }
        }
    }

    /**
     * Holds the row's seven views; ButterKnife fills the annotated fields from the row view in the
     * constructor.
     */
    static class ViewHolder {

        @BindView(R.id.avatar)
        AvatarView avatar;

        @BindView(R.id.name)
        TextView name;

        @BindView(R.id.time)
        TextView time;

        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.page_image)
        SimpleDraweeView pageImage;

        @BindView(R.id.article_title)
        TextView articleTitle;

        @BindView(R.id.articledescription)
        TextView articledescription;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
