package com.quadatra.getfun.profile;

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

/**
 * Holds the views of one article row. It is stored as the row's tag so that recycled views skip
 * the lookups.
 */
class ProfileUserContentAdapter$ArticleViewHolder {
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
    @BindView(R.id.imageList)
    HorizontalListView imageList;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.summary)
    TextView summary;
    @BindView(R.id.funCount)
    TextView funCount;
    @BindView(R.id.commentCount)
    TextView commentCount;
    @BindView(R.id.unlike)
    ImageView unlike;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.title_img)
    SimpleDraweeView titleImg;
    @BindView(R.id.title_img_layout)
    RelativeLayout titleImgLayout;
    @BindView(R.id.gif_btn)
    ImageView gifBtn;
    @BindView(R.id.commentLayout)
    LinearLayout commentLayout;
    /**
     * R.id.content is the text of the first comment, not the article body.
     */
    @BindView(R.id.content)
    TextView commentContent;
    @BindView(R.id.username)
    TextView commentUsername;
    @BindView(R.id.upload_progress)
    ProgressBar uploadProgress;

    ProfileUserContentAdapter$ArticleViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
