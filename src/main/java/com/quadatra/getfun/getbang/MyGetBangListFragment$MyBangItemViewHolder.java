package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Holds the views of one bang row, so a reused row skips repeated lookups.
 */
class MyGetBangListFragment$MyBangItemViewHolder {
  @BindView(R.id.bang_avatar) SimpleDraweeView bangAvatar;
  @BindView(R.id.bang_name) TextView bangName;
  @BindView(R.id.sign_in) TextView signIn;

  MyGetBangListFragment$MyBangItemViewHolder(View view)
  {
    ButterKnife.bind(this, view);
  }
}
