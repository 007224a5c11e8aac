/*
 * Holds the views of one article row, so the adapter looks them up once per inflate rather than on
 * every bind. Its constructor calls ButterKnife.bind on the row, which gives each annotated field
 * the view with the id in its annotation and fails if a required id is absent.
 */
package com.quadatra.getfun.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.HorizontalListView;

class MainListAdapter$ArticleViewHolder {
    @BindView(R.id.avatar)
    AvatarView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;
    @BindView(R.id.mainlist_item_send_again)
    TextView sendAgain;
    @BindView(R.id.imageList)
    HorizontalListView imageList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.fun_count)
    TextView funCount;
    @BindView(R.id.comment_count)
    TextView commentCount;
    @BindView(R.id.mainlist_unlike)
    ImageView unlike;
    @BindView(R.id.mainlist_item_layout)
    LinearLayout layout;
    /**
     * The view with id imageView is held as titleImg. The adapter loads the title image into it
     * and hides its whole container, titleImgLayout, when the post has no image URL.
     */
    @BindView(R.id.imageView)
    SimpleDraweeView titleImg;
    @BindView(R.id.mainlist_item_image_layout)
    RelativeLayout titleImgLayout;
    @BindView(R.id.mainlist_item_gif_btn)
    ImageView gifBtn;
    @BindView(R.id.mainlist_item_comment_layout)
    LinearLayout commentLayout;
    @BindView(R.id.mainlist_item_comment_content)
    TextView commentContent;
    @BindView(R.id.mainlist_item_comment_username)
    TextView commentUsername;
    /**
     * This is kept as a plain View because the adapter only sets a click listener on it.
     */
    @BindView(R.id.mainlist_item_user)
    View mainlistUserLayout;
    @BindView(R.id.mainlist_item_upload_progress)
    ProgressBar uploadProgress;

    MainListAdapter$ArticleViewHolder(View view) {
        ButterKnife.bind(this,view);
    }

}
