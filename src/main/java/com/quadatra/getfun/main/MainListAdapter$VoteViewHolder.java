/*
 * Holds the views of one vote row: the author header, title, vote area, counts, unlike icon,
 * upload bar and the layout that slides out on unlike. They are bound by ButterKnife in the
 * constructor from the inflated row.
 */
package com.quadatra.getfun.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.ClickToVoteView;

class MainListAdapter$VoteViewHolder {
    @BindView(R.id.avatar)
    AvatarView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.mainlist_item_send_again)
    TextView sendAgain;
    @BindView(R.id.title)
    TextView title;
    /**
     * The adapter feeds this view the vote items, pictures, content id and related id on every
     * bind.
     */
    @BindView(R.id.clickToVoteView)
    ClickToVoteView clickToVoteView;
    @BindView(R.id.fun_count)
    TextView funCount;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.mainlist_unlike)
    ImageView unlike;
    @BindView(R.id.mainlist_item_layout)
    LinearLayout layout;
    @BindView(R.id.mainlist_item_user)
    View mainlistUserLayout;
    @BindView(R.id.mainlist_item_upload_progress)
    ProgressBar uploadProgress;

    MainListAdapter$VoteViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
