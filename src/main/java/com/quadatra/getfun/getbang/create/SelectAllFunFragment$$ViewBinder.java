package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.quadatra.getfun.R;

/**
 * Binds the list and the search box. Both ids are required in fragment_select_all_fun.
 */
public class SelectAllFunFragment$$ViewBinder<T extends SelectAllFunFragment> implements ViewBinder<T> {
  @Override
  public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.get_detail_list, "field 'list'");
    target.list = finder.castView(view, R.id.get_detail_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.select_all_fun_search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.select_all_fun_search_edit, "field 'searchEdit'");
  }

  @Override
  public void unbind(T target) {
    target.list = null;
    target.searchEdit = null;
  }
}
