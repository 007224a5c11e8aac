/*
 * Holds the views of one link row: the author header, the post title, the page thumbnail with its
 * title and description, the counts, and a first-comment preview. The constructor binds them from
 * the row through ButterKnife, so every listed id must exist in the inflated layout.
 */
package com.quadatra.getfun.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

class MainListAdapter$LinkViewHolder {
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
     * Square thumbnail of the linked page. The adapter loads it at 70 dp per side, or loads the
     * mask15 drawable when the post's pictures have no match.
     */
    @BindView(R.id.page_image)
    SimpleDraweeView pageImage;
    @BindView(R.id.fun_count)
    TextView funCount;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.mainlist_unlike)
    ImageView unlike;
    @BindView(R.id.mainlist_item_layout)
    LinearLayout layout;
    @BindView(R.id.mainlist_item_comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.mainlist_item_comment_content)
    TextView commentContent;
    @BindView(R.id.mainlist_item_comment_username)
    TextView commentUsername;
    /**
     * These two texts show the page title and summary, with the adapter's fallbacks applied when
     * either is empty.
     */
    @BindView(R.id.link_title)
    TextView linkTitle;
    @BindView(R.id.link_description)
    TextView linkDescription;
    @BindView(R.id.mainlist_item_user)
    View mainlistUserLayout;
    @BindView(R.id.mainlist_item_upload_progress)
    ProgressBar uploadProgress;

    MainListAdapter$LinkViewHolder(View view) {
        ButterKnife.bind(this, view);
    }
}
