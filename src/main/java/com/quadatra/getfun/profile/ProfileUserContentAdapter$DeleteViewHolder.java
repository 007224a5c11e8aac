package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

/**
 * Holder for the row shown for non-NORMAL content in mode 1. It only has the user and the time.
 */
class ProfileUserContentAdapter$DeleteViewHolder {
    @BindView(R.id.avatar)
    AvatarView avatar;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.time)
    TextView time;

    ProfileUserContentAdapter$DeleteViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
