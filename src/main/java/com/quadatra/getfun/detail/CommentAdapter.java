/*
 * Feeds a ListView with the comments of one content item in up to two sections, hot comments and
 * then regular comments, each led by a title row. The owning screen calls setRelate with the
 * content id and the total count, then fills the lists through addComments, setHotComments and
 * addComment, and each of these redraws the list. getCount, getItemViewType and getView share one
 * layout of positions: a title at 0, the hot comments, a second title, then the regular comments.
 * Comment rows get a fun listener that calls the server and a click listener that opens the
 * comment detail screen.
 */
package com.quadatra.getfun.detail;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONAddComment;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONCommentList;
import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.CommentItemView;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseAdapter {
    /**
     * Regular comments; a comment added through addComment goes first. The list is created here
     * and never reassigned, so it is never null.
     */
    private List<JSONCommentList.Comment> comments = new ArrayList<JSONCommentList.Comment>();
    /**
     * Null until setHotComments runs; a null or empty list drops both the hot section and its
     * title row.
     */
    private List<JSONCommentList.Comment> hotComments;
    /**
     * Content id that OpenCommentClickListener passes to the detail screen as relate_id.
     */
    String relateId;
    /**
     * Shown in the regular section's title. setRelate sets it, addComment raises it by one, and
     * addComments leaves it unchanged.
     */
    private int totalCount;

    /**
     * Inserting at index 0 puts a just-sent comment right under the regular title, and the raised
     * count keeps that title in step.
     */
    public void addComment(JSONCommentList.Comment comment) {
        ++this.totalCount;
        this.comments.add(0, comment);
        this.notifyDataSetChanged();
    }

    public void setRelate(final String relateId, final int totalCount) {
        this.relateId = relateId;
        this.totalCount = totalCount;
    }

    /**
     * Appends a page at the end. A null or empty page returns early and skips the redraw.
     */
    public void addComments(final List<JSONCommentList.Comment> comments) {
        if (comments == null || comments.size() == 0) {
            return;
        }
        this.comments.addAll(comments);
        this.notifyDataSetChanged();
    }

    public void setHotComments(final List<JSONCommentList.Comment> hotComments) {
        this.hotComments = hotComments;
        this.notifyDataSetChanged();
    }

    // Each non-empty section contributes its items plus one title row.
    @Override
    public int getCount() {
        int count = 0;
        // Example: 2 hot and 5 regular comments give 3 + 6 = 9 rows, 0 hot and 5 regular give 6,
        // and 2 hot with 0 regular give 3 with no regular title.
        if (this.hotComments == null || this.hotComments.size() == 0) {
            if (this.comments != null && this.comments.size() > 0) {
                count += this.comments.size() + 1;
            }
        }
        else {
            count += this.hotComments.size() + 1;
            if (this.comments != null && this.comments.size() > 0) {
                count += this.comments.size() + 1;
            }
        }
        return count;
    }

    @Override
    public Object getItem(final int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    // 1 = section title row, 0 = comment row
    @Override
    public int getItemViewType(final int position) {
        boolean isTitleView = false;
        // Without hot comments only position 0 is a title, and that title then heads the regular
        // section.
        if (this.hotComments == null || this.hotComments.size() == 0) {
            if (position == 0) {
                isTitleView = true;
            }
        }
        else if (position == 0 || position == this.hotComments.size() + 1) {
            isTitleView = true;
        }
        if (isTitleView) {
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup parent) {
        final Context context = parent.getContext();
        JSONCommentList.Comment comment;
        final int getItemViewType = this.getItemViewType(position);
        if (getItemViewType == 0) {
            ViewHolder commentViewHolder;
            // Because getViewTypeCount returns 2, the list hands back only a recycled view of the
            // same type, so the tag cast below matches the holder made here.
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_link_comment, null);
                commentViewHolder = new ViewHolder(this, view);
                view.setTag(commentViewHolder);
            }
            else {
                commentViewHolder = (ViewHolder) view.getTag();
            }
            // Maps a position to a data index. Without hot comments the one title is skipped
            // (position 3 gives comments[2]). With 2 hot comments, positions 1 and 2 give hot[0]
            // and hot[1], position 3 is the second title, and position 4 gives comments[4 - 2 - 2]
            // = comments[0].
            if (this.hotComments == null || this.hotComments.size() == 0) {
                comment = this.comments.get(position - 1);
            }
            else if (position - 1 < this.hotComments.size()) {
                comment = this.hotComments.get(position - 1);
            }
            else {
                comment = this.comments.get(position - 2 - this.hotComments.size());
            }
            this.bindView(context, commentViewHolder, comment, view);
        }
        else if (getItemViewType == 1) {
            final TitleViewHolder titleViewHolder;
            if (view == null) {
                view = LayoutInflater.from(context).inflate(R.layout.list_item_title, null);
                titleViewHolder = new TitleViewHolder(this, view);
                view.setTag(titleViewHolder);
            }
            else {
                titleViewHolder = (TitleViewHolder) view.getTag();
            }
            // Every title row gets the regular title, formatted with totalCount, except position 0
            // when hot comments exist, which gets the hot title.
            if (this.hotComments == null || this.hotComments.size() <= 0 || position != 0) {
                titleViewHolder.title.setText(context.getString(R.string.comment_count_prefix, totalCount));
            } else {
                titleViewHolder.title.setText(R.string.comment_hot_count_prefix);
            }
        }
        return view;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Binds one comment row: the parent comment with its fun listener, a preview of the first
     * child reply when there are children, and a click that opens the comment detail.
     */
    private void bindView(final Context context, final ViewHolder commentViewHolder, final JSONCommentList.Comment comment, final View view) {
        commentViewHolder.parentView.bindComment(comment, new CommentFunListener(this, context, comment, commentViewHolder));
        // Only the first child is previewed. Without children the preview layout is hidden, so a
        // recycled row does not keep an earlier preview.
        if (comment.getChildren() != null && comment.getChildren().size() > 0) {
            commentViewHolder.childLayout.setVisibility(View.VISIBLE);
            final JSONCommentList.Comment commentChild = comment.getChildren().get(0);
            commentViewHolder.childAvatar.loadAvatar(commentChild.getUser().getAvatar(), commentChild.getUser().getColor());
            String nickName = commentChild.getUser().getNickName();
            // A null nickname becomes empty, so the length check below cannot throw.
            if (TextUtils.isEmpty(nickName)) {
                nickName = "";
            }
            // Names longer than four characters keep their first three plus an ellipsis, so
            // "abcde" becomes "abc..."; a four-character name is kept whole.
            if (nickName.length() > 4) {
                nickName = new StringBuilder(nickName.substring(0, 3)).append("...").toString();
            }
            commentViewHolder.childUserName.setText(context.getString(R.string.comment_list_item_child_name, nickName));
            // The more-replies text uses the parent comment's total reply count, not the size of
            // the children list.
            commentViewHolder.commentCount.setText(context.getString(R.string.commend_list_item_more, comment.getComment().getReplyCountTotal()));
        }
        else {
            commentViewHolder.childLayout.setVisibility(View.GONE);
        }
        // A new listener is set on every bind, so a recycled row opens the comment it now shows.
        view.setOnClickListener(new OpenCommentClickListener(this, context, comment));
    }

    /**
     * Sends a FUN for the row's comment and shows the count the server returns; a failure shows
     * the old count again and unlocks the counter.
     */
    static class CommentFunListener implements CommentItemView.CommentActionListener {
        private final ViewHolder holder;

        CommentFunListener(CommentAdapter adapter, Context context, JSONCommentList.Comment comment, ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onFunClick(final JSONCommentList.Comment comment) {
            ApiClient.create(CommentService.class).funComment(comment.getComment().getId()).enqueue(new ApiCallback<JSONAddComment>(true) {
                @Override
                protected void onSuccess(JSONAddComment data) {
                    holder.parentView.updateFunCount(data.getData());
                }

                @Override
                protected void onFail(JSONBase data) {
                    super.onFail(data);
                    holder.parentView.updateFunCount(comment);
                }
            });
        }
    }

    /**
     * A tap on a comment row opens that comment with its replies.
     */
    static class OpenCommentClickListener implements View.OnClickListener {
        private final CommentAdapter adapter;
        private final Context context;
        private final JSONCommentList.Comment comment;

        OpenCommentClickListener(CommentAdapter adapter, Context context, JSONCommentList.Comment comment) {
            this.adapter = adapter;
            this.context = context;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            // CommentDetailFragment reads the keys comment and relate_id from its arguments;
            // renaming either key here breaks the detail screen. The comment has to be
            // Serializable to go into the Bundle.
            Bundle args = new Bundle();
            args.putSerializable("comment", comment);
            args.putString("relate_id", adapter.relateId);
            FragmentCacheActivity.launch(context, CommentDetailFragment.class.getName(), args);
        }
    }

    /**
     * Holds the title TextView of a title row; it is created once per inflated title view and
     * stored as its tag.
     */
    static class TitleViewHolder {
        final CommentAdapter adapter;
        @BindView(R.id.title)
        TextView title;

        TitleViewHolder(CommentAdapter adapter, View view) {
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the views of a comment row; it is created once per inflated row and stored as its tag,
     * so recycled rows skip the lookups.
     */
    static class ViewHolder {
        final CommentAdapter adapter;
        @BindView(R.id.parent_view)
        CommentItemView parentView;
        @BindView(R.id.comment_count)
        TextView commentCount;
        @BindView(R.id.child_layout)
        View childLayout;
        @BindView(R.id.child_avatar)
        AvatarView childAvatar;
        @BindView(R.id.child_user_name)
        TextView childUserName;

        ViewHolder(final CommentAdapter adapter, final View view) {
            this.adapter = adapter;
            ButterKnife.bind(this, view);
        }
    }
}
