package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Holds one search result row. Its ids must match SearchGetBangActivity$ViewHolder$$ViewBinder.
 */
class SearchGetBangActivity$ViewHolder {
  @BindView(R.id.bang_avatar) SimpleDraweeView bangAvatar;
  @BindView(R.id.bang_name) TextView bangName;

  SearchGetBangActivity$ViewHolder(View view)
  {
    ButterKnife.bind(this,view);
  }
}
