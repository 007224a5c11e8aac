package com.quadatra.getfun.profile;

import android.widget.TextView;

import butterknife.Bind;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.HorizontalListView;

/**
 * It has no constructor that calls ButterKnife.bind, so its fields stay null unless some other
 * code binds them.
 */
class ProfileUserContentAdapter$TagsViewHolder {
    @Bind(R.id.category)
    TextView category;
    @Bind(R.id.hlView)
    HorizontalListView hlView;
}
