package com.quadatra.getfun.profile;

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

/**
 * Holder for a vote row. It has no comment-preview views, unlike the article and link holders.
 */
class ProfileUserContentAdapter$VoteViewHolder {
    @BindView(R.id.avatar)
    AvatarView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.send_again)
    TextView sendAgain;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.clickToVoteView)
    ClickToVoteView clickToVoteView;
    @BindView(R.id.funCount)
    TextView funCount;
    @BindView(R.id.commentCount)
    TextView commentCount;
    @BindView(R.id.unlike)
    ImageView unlike;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.upload_progress)
    ProgressBar uploadProgress;

    /**
     * This fills the annotated fields from the inflated vote layout, and it throws if one is
     * missing.
     */
    ProfileUserContentAdapter$VoteViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
