package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

/**
 * Holds the row views for one recycled comment item.
 */
class ProfileUserCommentAdapter$ViewHolder {

	@BindView(R.id.avatar)
	AvatarView avatar;

	@BindView(R.id.name)
	TextView name;

	@BindView(R.id.time)
	TextView time;

	@BindView(R.id.title)
	TextView title;

	@BindView(R.id.page_image)
	SimpleDraweeView pageImage;

	@BindView(R.id.article_title)
	TextView articleTitle;

	@BindView(R.id.articledescription)
	TextView articledescription;

	/**
	 * Binding fails if the layout lacks any of the annotated ids.
	 */
	ProfileUserCommentAdapter$ViewHolder(View view) {
		ButterKnife.bind(this, view);
	}

}
