package com.quadatra.getfun.profile;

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
 * Holds the views of one article row. It is stored as the row's tag so that recycled views skip
 * the lookups.
 */
class ProfileUserContentAdapter$ArticleViewHolder {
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
    @Bind(R.id.imageList)
    HorizontalListView imageList;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.summary)
    TextView summary;
    @Bind(R.id.funCount)
    TextView funCount;
    @Bind(R.id.commentCount)
    TextView commentCount;
    @Bind(R.id.unlike)
    ImageView unlike;
    @Bind(R.id.layout)
    LinearLayout layout;
    @Bind(R.id.title_img)
    SimpleDraweeView titleImg;
    @Bind(R.id.title_img_layout)
    RelativeLayout titleImgLayout;
    @Bind(R.id.gif_btn)
    ImageView gifBtn;
    @Bind(R.id.commentLayout)
    LinearLayout commentLayout;
    /**
     * R.id.content is the text of the first comment, not the article body.
     */
    @Bind(R.id.content)
    TextView commentContent;
    @Bind(R.id.username)
    TextView commentUsername;
    @Bind(R.id.upload_progress)
    ProgressBar uploadProgress;

    ProfileUserContentAdapter$ArticleViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
