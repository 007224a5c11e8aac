/*
 * Binds the row holder's single grid view by id, failing if the layout lacks it, and returns an
 * unbinder that nulls the field once; unbinding twice throws.
 */
package com.quadatra.getfun.module.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.GridViewInListView;

public class PublishGridAdapter$ViewHolder$$ViewBinder<T extends PublishGridAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    // castView checks the found view against the field's GridViewInListView type, so a layout
    // whose gridView id names another widget fails here.
    target.mGridView = finder.castView(view, R.id.gridView, "field 'mGridView'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends PublishGridAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.mGridView = null;
    }
  }
}
