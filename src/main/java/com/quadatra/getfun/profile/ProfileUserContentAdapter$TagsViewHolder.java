package com.quadatra.getfun.profile;

import android.widget.TextView;

import butterknife.BindView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.HorizontalListView;

/**
 * It has no constructor that calls ButterKnife.bind, so its fields stay null unless some other
 * code binds them.
 */
class ProfileUserContentAdapter$TagsViewHolder {
    @BindView(R.id.category)
    TextView category;
    @BindView(R.id.hlView)
    HorizontalListView hlView;
}
