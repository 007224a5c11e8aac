package com.quadatra.getfun.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.ClickToVoteView;

/**
 * Child views of a vote row. It has no comment preview or picture strip, unlike the article
 * holder.
 */
class MainListAdapter$VoteViewHolder {
    @Bind(R.id.avatar)
    AvatarView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.mainlist_item_send_again)
    TextView sendAgain;
    @Bind(R.id.title)
    TextView title;
    /**
     * Receives the vote items, pictures and ids on every bind, and reports votes through its
     * listener.
     */
    @Bind(R.id.clickToVoteView)
    ClickToVoteView clickToVoteView;
    @Bind(R.id.fun_count)
    TextView funCount;
    @Bind(R.id.comment_count)
    TextView commentCount;
    @Bind(R.id.mainlist_unlike)
    ImageView unlike;
    @Bind(R.id.mainlist_item_layout)
    LinearLayout layout;
    @Bind(R.id.mainlist_item_user)
    View mainlistUserLayout;
    @Bind(R.id.mainlist_item_upload_progress)
    ProgressBar uploadProgress;

    MainListAdapter$VoteViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
