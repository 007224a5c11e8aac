/*
 * Row for one comment in a list. bindComment fills avatar, name, time, content and FUN counter
 * from a JSONCommentList.Comment and keeps that comment for later updates. A reply to another
 * comment gets the parent author's name put before its text and colored. Tapping the name or
 * avatar opens the author's profile, and tapping the counter locks it and tells the
 * CommentActionListener. updateFunCount later applies a new count only if it belongs to the same
 * comment.
 */
package com.quadatra.getfun.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.R;
import com.quadatra.getfun.jsonbean.JSONCommentList;
import com.quadatra.getfun.profile.ProfileActivity;

public class CommentItemView extends RelativeLayout {

    @BindView(R.id.avatar)
    GreyAvatarView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.fun_count)
    TextView funCount;
    @BindView(R.id.comment_content)
    TextView commentContent;
    /**
     * Set by bindComment; updateFunCount and FunClickListener read it, so neither works before a
     * bind.
     */
    private JSONCommentList.Comment comment;

    public CommentItemView(Context context) {
        super(context);
        initView();
    }

    public CommentItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CommentItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.comment_item_view, this);
        ButterKnife.bind(this);
    }

    /**
     * Ids are compared with TextUtils.equals, so an update for a different comment, as when the
     * row has since been bound to another one, is ignored. The counter is locked when the user has
     * funned, and an update with isLoginUserHasFuned false makes it tappable again.
     */
    public void updateFunCount(JSONCommentList.Comment comment){
        if (TextUtils.equals(comment.getComment().getId(), this.comment.getComment().getId())) {
            this.funCount.setText(comment.getComment().getFunCount() + " FUN");
            if(comment.isLoginUserHasFuned()){
                this.funCount.setEnabled(false);
            } else {
                this.funCount.setEnabled(true);

            }
        }
    }

    public void bindComment(JSONCommentList.Comment comment, CommentActionListener mCommentActionListener) {
        this.comment = comment;

        avatar.loadAvatar(comment.getUser().getAvatar(), comment.getUser().getColor());
        name.setText(comment.getUser().getNickName());
        time.setText(TimeUtils.formatTime(comment.getComment().getCreateTime()));
        // One listener instance serves both name and avatar; it captures this comment, not the
        // field, so it keeps the author it was made for.
        NameClickListener nameClickListener = new NameClickListener(this,comment);
        name.setOnClickListener(nameClickListener);
        avatar.setOnClickListener(nameClickListener);
        String contentstr = comment.getComment().getContent();
        SpannableStringBuilder builder = new SpannableStringBuilder(contentstr);
        // With a parent comment, the resource string formatted with the parent's nick is inserted
        // in front of the content; a parent user without a nick falls back to the id.
        if(comment.getParent()!=null) {
            String nick = comment.getParent().getUser().getNickName();
            if (TextUtils.isEmpty(nick)) {
                nick = comment.getParent().getUser().getId();
            }
            builder.insert(0, getContext().getString(R.string.comment_list_item_child_name, nick));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#976ff0"));
            // The span covers offsets 2 through nick.length()+2, so it colors the name only when
            // the resource text puts exactly two characters before it; nick "Amy" colors offsets 2
            // to 5.
            builder.setSpan(colorSpan, 2, nick.length() + 2, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            commentContent.setText(builder);
        }else{
            commentContent.setText(comment.getComment().getContent());
        }
        funCount.setText(comment.getComment().getFunCount()+" FUN");
        // The click listener is attached only when not yet funned; a funned counter is disabled
        // and gets no new listener.
        if(comment.isLoginUserHasFuned()){
            funCount.setEnabled(false);
        } else {
            funCount.setEnabled(true);
            funCount.setOnClickListener(new FunClickListener(this,mCommentActionListener));
        }
    }

    /**
     * Told when the FUN counter of a comment is tapped.
     */
    public interface CommentActionListener {
        void onFunClick(JSONCommentList.Comment comment);
    }

    /**
     * Locks the counter until updateFunCount reports the result, then hands the FUN on.
     */
    private static class FunClickListener implements OnClickListener {
        private final CommentItemView view;
        private final CommentActionListener listener;

        FunClickListener(CommentItemView view, CommentActionListener listener) {
            this.view = view;
            this.listener = listener;
        }

        @Override
        public void onClick(View v) {
            view.funCount.setEnabled(false);
            if (listener != null) {
                listener.onFunClick(view.comment);
            }
        }
    }

    /**
     * Opens the profile of the comment's author.
     */
    private static class NameClickListener implements OnClickListener {
        private final CommentItemView view;
        private final JSONCommentList.Comment comment;

        NameClickListener(CommentItemView view, JSONCommentList.Comment comment) {
            this.view = view;
            this.comment = comment;
        }

        @Override
        public void onClick(View v) {
            ProfileActivity.start(view.getContext(), comment.getUser().getId());
        }
    }
}
