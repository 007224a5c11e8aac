package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

/**
 * Holder for a link row. linkTitle and linkDescription show the preview of the shared URL, and
 * title shows the user's own text.
 */
class ProfileUserContentAdapter$LinkViewHolder {
    @Bind(R.id.avatar)
    AvatarView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.delete)
    ImageView delete;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.send_again)
    TextView sendAgain;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.pageImage)
    SimpleDraweeView pageImage;
    @Bind(R.id.funCount)
    TextView funCount;
    @Bind(R.id.commentCount)
    TextView commentCount;
    @Bind(R.id.unlike)
    ImageView unlike;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.commentLayout)
    LinearLayout commentLayout;
    @Bind(R.id.content)
    TextView commentContent;
    @Bind(R.id.username)
    TextView commentUsername;
    @Bind(R.id.link_title)
    TextView linkTitle;
    @Bind(R.id.link_description)
    TextView linkDescription;

    /**
     * This binds all the annotated fields, and it throws if any required view is missing.
     */
    ProfileUserContentAdapter$LinkViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
