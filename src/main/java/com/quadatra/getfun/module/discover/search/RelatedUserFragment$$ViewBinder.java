/*
 * Connects RelatedUserFragment to its list: bind looks up the required R.id.listView view in the
 * source, casts it into the fragment's listView field and returns an unbinder that later sets that
 * field back to null. Unbinding twice throws IllegalStateException, because the unbinder drops its
 * target after the first call.
 */
package com.quadatra.getfun.module.discover.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class RelatedUserFragment$$ViewBinder<T extends RelatedUserFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ListViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    return unbinder;
  }

  /**
   * Kept overridable so a subclass can return an unbinder that clears more fields.
   */
  protected ListViewUnbinder<T> createUnbinder(T target) {
    return new ListViewUnbinder<T>(target);
  }

  protected static class ListViewUnbinder<T extends RelatedUserFragment> implements Unbinder {
    private T target;

    protected ListViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.listView = null;
    }
  }
}
