package com.quadatra.getfun.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.CommentItemView;

/**
 * Holds the views of one comment row: the comment itself plus a preview of its first reply. Stored
 * as the row view's tag for reuse.
 */
class CommentAdapter$ViewHolder {
    final CommentAdapter adapter;
    @BindView(2131558566)
    CommentItemView parentView;
    @BindView(2131558515)
    TextView commentCount;
    @BindView(2131558567)
    View childLayout;
    @BindView(2131558568)
    AvatarView childAvatar;
    @BindView(2131558569)
    TextView childUserName;

    CommentAdapter$ViewHolder(final CommentAdapter adapter, final View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
