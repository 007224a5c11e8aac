package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.view.GetBangItemView;

/**
 * Holds one recommendation row. Its ids must match the generated binder.
 */
class MyGetBangListFragment$RecommendItemViewHolder {
  @BindView(2131558829) TextView recommend;
  @BindView(2131558830) TextView change;
  @BindView(2131558802) GetBangItemView getbang1;
  @BindView(2131558803) GetBangItemView getbang2;
  @BindView(2131558804) GetBangItemView getbang3;
  /**
   * Only shown or hidden, so it is kept as a plain View.
   */
  @BindView(2131558827) View recommendNotify;

  MyGetBangListFragment$RecommendItemViewHolder(View view)
  {
    ButterKnife.bind(this, view);
  }
}
