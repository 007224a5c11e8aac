package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quadatra.getfun.R;

/**
 * Same bindings as the expandable adapter's holder. The group layout must contain the divider ids
 * even though this adapter never uses them.
 */
public class SelectAllFunWithoutSecondAdapter$ViewHolder$$ViewBinder<T extends SelectAllFunWithoutSecondAdapter$ViewHolder> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fun_list_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.fun_list_item_name, "field 'name'");
    view = finder.findRequiredView(source, R.id.fun_list_item_line_final, "field 'longLine'");
    target.longLine = view;
    view = finder.findRequiredView(source, R.id.fun_list_item_line, "field 'shortLine'");
    target.shortLine = view;
  }

  @Override
  public void unbind(T target) {
    target.name = null;
    target.longLine = null;
    target.shortLine = null;
  }
}
