package com.quadatra.getfun.getbang;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.GetBangItemView;

/**
 * Holds one recommendation row. Its ids must match the generated binder.
 */
class MyGetBangListFragment$RecommendItemViewHolder {
  @BindView(R.id.recommend) TextView recommend;
  @BindView(R.id.change) TextView change;
  @BindView(R.id.getbang1) GetBangItemView getbang1;
  @BindView(R.id.getbang2) GetBangItemView getbang2;
  @BindView(R.id.getbang3) GetBangItemView getbang3;
  /**
   * Only shown or hidden, so it is kept as a plain View.
   */
  @BindView(R.id.recommend_notify) View recommendNotify;

  MyGetBangListFragment$RecommendItemViewHolder(View view)
  {
    ButterKnife.bind(this, view);
  }
}
