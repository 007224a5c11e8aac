package com.quadatra.getfun.getbang.create;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quadatra.getfun.R;

/**
 * Row holder shared by group and child layouts. Both layouts must contain all three ids or binding
 * fails.
 */
class SelectAllFunAdapter$ViewHolder {
  @BindView(R.id.fun_list_item_name) TextView name;
  @BindView(R.id.fun_list_item_line_final) View longLine;
  @BindView(R.id.fun_list_item_line) View shortLine;
  final SelectAllFunAdapter adapter;

  public SelectAllFunAdapter$ViewHolder(SelectAllFunAdapter adapter, View view) {
    this.adapter = adapter;
    ButterKnife.bind(this, view);
  }
}
