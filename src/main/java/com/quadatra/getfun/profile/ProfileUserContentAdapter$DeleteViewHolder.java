package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AvatarView;

/**
 * Holder for the row shown for non-NORMAL content in mode 1. It only has the user and the time.
 */
class ProfileUserContentAdapter$DeleteViewHolder {
    @Bind(R.id.avatar)
    AvatarView avatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.time)
    TextView time;

    ProfileUserContentAdapter$DeleteViewHolder(View v) {
        ButterKnife.bind(this, v);
    }
}
