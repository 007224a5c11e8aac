package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.CommentItemView;

/**
 * Holds a single comment item view found by id within a row.
 */
class CommentDetailFragment$ViewHolder {
    @Bind(R.id.comment)
    CommentItemView commentItem;

    CommentDetailFragment$ViewHolder(final View view) {
        ButterKnife.bind(this, view);
    }
}
