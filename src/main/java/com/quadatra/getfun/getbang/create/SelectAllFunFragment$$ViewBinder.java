/*
 * Binds the fun list and the search box of SelectAllFunFragment into its list and searchEdit
 * fields, and clears both on unbind. Binding must happen before initViews uses these fields, and
 * the unbinder can be used once.
 */
package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SelectAllFunFragment$$ViewBinder<T extends SelectAllFunFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // The list id is looked up as required, so a layout without it ends bind with an exception.
    view = finder.findRequiredView(source, R.id.get_detail_list, "field 'list'");
    target.list = finder.castView(view, R.id.get_detail_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.select_all_fun_search_edit, "field 'searchEdit'");
    target.searchEdit = finder.castView(view, R.id.select_all_fun_search_edit, "field 'searchEdit'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SelectAllFunFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks an unbinder that has already been used, so a second unbind throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.list = null;
      target.searchEdit = null;
    }
  }
}
