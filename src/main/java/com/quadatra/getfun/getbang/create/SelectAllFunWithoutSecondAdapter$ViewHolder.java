package com.quadatra.getfun.getbang.create;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;

/**
 * Holder kept in the row tag. Its adapter reference keeps the adapter reachable from each row.
 */
class SelectAllFunWithoutSecondAdapter$ViewHolder {
  @BindView(R.id.fun_list_item_name) TextView name;
  @BindView(R.id.fun_list_item_line_final) View longLine;
  @BindView(R.id.fun_list_item_line) View shortLine;
  final SelectAllFunWithoutSecondAdapter adapter;

  public SelectAllFunWithoutSecondAdapter$ViewHolder(SelectAllFunWithoutSecondAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
  }
}
