package com.quadatra.getfun.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.CommentItemView;

/**
 * Holds the views of one comment row: the comment itself plus a preview of its first reply. Stored
 * as the row view's tag for reuse.
 */
class CommentAdapter$ViewHolder {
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

    CommentAdapter$ViewHolder(final CommentAdapter adapter, final View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
