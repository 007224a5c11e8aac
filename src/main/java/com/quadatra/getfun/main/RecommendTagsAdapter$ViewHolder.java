package com.quadatra.getfun.main;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Holds a row's views so getView avoids repeated lookups.
 */
class RecommendTagsAdapter$ViewHolder {
  @BindView(R.id.item_list_main_action_image1) SimpleDraweeView image1;
  /**
   * Uses the actionbar_main_top_tag id, so the row layout must declare that id for the tag name
   * text.
   */
  @BindView(R.id.actionbar_main_top_tag) TextView tag;
  @BindView(R.id.item_list_main_action_attend_count) TextView attendCout;

  RecommendTagsAdapter$ViewHolder(View view) {
    ButterKnife.bind(this, view);
  }
}
