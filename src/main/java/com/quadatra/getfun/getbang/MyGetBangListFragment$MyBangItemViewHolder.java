package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of one bang row, so a reused row skips repeated lookups.
 */
class MyGetBangListFragment$MyBangItemViewHolder {
  @BindView(2131558535) SimpleDraweeView bangAvatar;
  @BindView(2131558536) TextView bangName;
  @BindView(2131558634) TextView signIn;

  MyGetBangListFragment$MyBangItemViewHolder(View view)
  {
    ButterKnife.bind(this, view);
  }
}
