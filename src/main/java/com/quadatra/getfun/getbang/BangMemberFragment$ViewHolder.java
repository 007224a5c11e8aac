package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of one member row so they are looked up once per row instead of on every bind.
 */
class BangMemberFragment$ViewHolder {
  @Bind(2131558520) SimpleDraweeView avatar;
  @Bind(2131558521) TextView name;
  @Bind(2131558522) TextView gender;
  @Bind(2131558523) TextView age;
  @Bind(2131558524) TextView address;
  @Bind(2131558525) TextView signInTime;

  BangMemberFragment$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
