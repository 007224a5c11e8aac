package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CommentItemView;

/**
 * Holds a single comment item view found by id within a row.
 */
class CommentDetailFragment$ViewHolder {
    @BindView(R.id.comment)
    CommentItemView commentItem;

    CommentDetailFragment$ViewHolder(final View view) {
        ButterKnife.bind(this, view);
    }
}
