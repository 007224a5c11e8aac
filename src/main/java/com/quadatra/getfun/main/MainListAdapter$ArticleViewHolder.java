package com.quadatra.getfun.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;
import com.quadatra.getfun.view.HorizontalListView;

/**
 * Holds the article row's child views so a recycled row can be rebound without searching the
 * layout again. It is stored in the row view's tag.
 */
class MainListAdapter$ArticleViewHolder {
    @Bind(R.id.avatar)
    AvatarView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;
    @Bind(R.id.mainlist_item_send_again)
    TextView sendAgain;
    @Bind(R.id.imageList)
    HorizontalListView imageList;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.summary)
    TextView summary;
    @Bind(R.id.fun_count)
    TextView funCount;
    @Bind(R.id.comment_count)
    TextView commentCount;
    @Bind(R.id.mainlist_unlike)
    ImageView unlike;
    @Bind(R.id.mainlist_item_layout)
    LinearLayout layout;
    @Bind(R.id.imageView)
    SimpleDraweeView titleImg;
    @Bind(R.id.mainlist_item_image_layout)
    RelativeLayout titleImgLayout;
    @Bind(R.id.mainlist_item_gif_btn)
    ImageView gifBtn;
    @Bind(R.id.mainlist_item_comment_layout)
    LinearLayout commentLayout;
    @Bind(R.id.mainlist_item_comment_content)
    TextView commentContent;
    @Bind(R.id.mainlist_item_comment_username)
    TextView commentUsername;
    /**
     * Typed as plain View, so the layout may use any view class for this id.
     */
    @Bind(R.id.mainlist_item_user)
    View mainlistUserLayout;
    @Bind(R.id.mainlist_item_upload_progress)
    ProgressBar uploadProgress;

    MainListAdapter$ArticleViewHolder(View view) {
        ButterKnife.bind(this,view);
    }

}
