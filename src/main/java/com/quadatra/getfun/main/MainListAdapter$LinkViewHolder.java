package com.quadatra.getfun.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

/**
 * Child views of a link row, held in the row view's tag so recycled views can be rebound directly.
 */
class MainListAdapter$LinkViewHolder {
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
     * Preview image for the link. The adapter loads a 70dp resized image or the placeholder into
     * it.
     */
    @Bind(R.id.page_image)
    SimpleDraweeView pageImage;
    @Bind(R.id.fun_count)
    TextView funCount;
    @Bind(R.id.comment_count)
    TextView commentCount;
    @Bind(R.id.mainlist_unlike)
    ImageView unlike;
    @Bind(R.id.mainlist_item_layout)
    LinearLayout layout;
    @Bind(R.id.mainlist_item_comment_layout)
    LinearLayout commentLayout;
    @Bind(R.id.mainlist_item_comment_content)
    TextView commentContent;
    @Bind(R.id.mainlist_item_comment_username)
    TextView commentUsername;
    @Bind(R.id.link_title)
    TextView linkTitle;
    @Bind(R.id.link_description)
    TextView linkDescription;
    @Bind(R.id.mainlist_item_user)
    View mainlistUserLayout;
    @Bind(R.id.mainlist_item_upload_progress)
    ProgressBar uploadProgress;

    MainListAdapter$LinkViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
