/*
 * Binds ChooseBangFragment's list view and load-more container by id from a view tree, then
 * returns an unbinder that sets both fields back to null. Each view is looked up with
 * findRequiredView and cast to the field's type. An unbinder can be used once: a second unbind()
 * throws IllegalStateException.
 */
package com.quadatra.getfun.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ChooseBangFragment$$ViewBinder<T extends com.quadatra.getfun.publish.ChooseBangFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreContainer'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends com.quadatra.getfun.publish.ChooseBangFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing target makes a repeat call fail the check above instead of nulling the fields a
      // second time.
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.loadMoreContainer = null;
    }
  }
}
