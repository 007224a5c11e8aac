package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Holds the views of one member row so they are looked up once per row instead of on every bind.
 */
class BangMemberFragment$ViewHolder {
  @BindView(R.id.avatar) SimpleDraweeView avatar;
  @BindView(R.id.name) TextView name;
  @BindView(R.id.gender) TextView gender;
  @BindView(R.id.age) TextView age;
  @BindView(R.id.address) TextView address;
  @BindView(R.id.sign_in_time) TextView signInTime;

  BangMemberFragment$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
