package com.quadatra.getfun.profile;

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
 * Holder for a vote row. It has no comment-preview views, unlike the article and link holders.
 */
class ProfileUserContentAdapter$VoteViewHolder {
    @Bind(R.id.avatar)
    AvatarView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.send_again)
    TextView sendAgain;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.clickToVoteView)
    ClickToVoteView clickToVoteView;
    @Bind(R.id.funCount)
    TextView funCount;
    @Bind(R.id.commentCount)
    TextView commentCount;
    @Bind(R.id.unlike)
    ImageView unlike;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.upload_progress)
    ProgressBar uploadProgress;

    /**
     * This fills the annotated fields from the inflated vote layout, and it throws if one is
     * missing.
     */
    ProfileUserContentAdapter$VoteViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
