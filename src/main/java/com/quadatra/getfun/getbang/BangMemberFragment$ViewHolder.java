package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Holds the views of one member row so they are looked up once per row instead of on every bind.
 */
class BangMemberFragment$ViewHolder {
  @BindView(2131558520) SimpleDraweeView avatar;
  @BindView(2131558521) TextView name;
  @BindView(2131558522) TextView gender;
  @BindView(2131558523) TextView age;
  @BindView(2131558524) TextView address;
  @BindView(2131558525) TextView signInTime;

  BangMemberFragment$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
