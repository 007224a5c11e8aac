package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

/**
 * Holds the row views for one recycled comment item.
 */
class ProfileUserCommentAdapter$ViewHolder {

	@Bind(R.id.avatar)
	AvatarView avatar;

	@Bind(R.id.name)
	TextView name;

	@Bind(R.id.time)
	TextView time;

	@Bind(R.id.title)
	TextView title;

	@Bind(R.id.page_image)
	SimpleDraweeView pageImage;

	@Bind(R.id.article_title)
	TextView articleTitle;

	@Bind(R.id.articledescription)
	TextView articledescription;

	/**
	 * Binding fails if the layout lacks any of the annotated ids.
	 */
	ProfileUserCommentAdapter$ViewHolder(View view) {
		ButterKnife.bind(this, view);
	}

}
