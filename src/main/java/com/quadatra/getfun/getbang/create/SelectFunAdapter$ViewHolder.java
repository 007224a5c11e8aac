package com.quadatra.getfun.getbang.create;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

/**
 * Holds the views of one grid cell plus the adapter that owns it, for use by click listeners.
 */
class SelectFunAdapter$ViewHolder {
  @BindView(R.id.logo) SimpleDraweeView logo;
  @BindView(R.id.name) TextView name;
  @BindView(R.id.fg) ImageView fg;
  final SelectFunAdapter adapter;

  public SelectFunAdapter$ViewHolder(SelectFunAdapter adapter,View view) {
    this.adapter = adapter;
    // Binding needs the inflated cell view, so the holder is only made after inflation.
    ButterKnife.bind(this, view);
  }
}
