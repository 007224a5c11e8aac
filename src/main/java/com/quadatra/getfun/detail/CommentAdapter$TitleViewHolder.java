package com.quadatra.getfun.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;

/**
 * Holds the title text of a section header row, bound once per inflated view and reused through
 * the view tag.
 */
class CommentAdapter$TitleViewHolder {
    final CommentAdapter adapter;
    @BindView(R.id.title)
    TextView title;

    CommentAdapter$TitleViewHolder(CommentAdapter adapter, View view) {
        this.adapter = adapter;
        ButterKnife.bind(this, view);
    }
}
