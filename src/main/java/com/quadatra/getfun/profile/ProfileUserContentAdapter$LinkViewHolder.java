package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

/**
 * Holder for a link row. linkTitle and linkDescription show the preview of the shared URL, and
 * title shows the user's own text.
 */
class ProfileUserContentAdapter$LinkViewHolder {
    @BindView(R.id.avatar)
    AvatarView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.delete)
    ImageView delete;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.send_again)
    TextView sendAgain;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.pageImage)
    SimpleDraweeView pageImage;
    @BindView(R.id.funCount)
    TextView funCount;
    @BindView(R.id.commentCount)
    TextView commentCount;
    @BindView(R.id.unlike)
    ImageView unlike;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    @BindView(R.id.content)
    TextView commentContent;
    @BindView(R.id.username)
    TextView commentUsername;
    @BindView(R.id.link_title)
    TextView linkTitle;
    @BindView(R.id.link_description)
    TextView linkDescription;

    /**
     * This binds all the annotated fields, and it throws if any required view is missing.
     */
    ProfileUserContentAdapter$LinkViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
