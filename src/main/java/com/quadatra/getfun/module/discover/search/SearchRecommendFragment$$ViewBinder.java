/*
 * Binds the single required list view of a SearchRecommendFragment by id and returns an unbinder
 * that sets it back to null, once only.
 */
package com.quadatra.getfun.module.discover.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SearchRecommendFragment$$ViewBinder<T extends SearchRecommendFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder only keeps the target until unbind is called.
    BindingUnbinder<T> result = createUnbinder(target);

    target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");

    return result;
  }

  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends SearchRecommendFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Clears exactly the one field that bind assigns.
     */
    protected void clearViews(T target) {
      target.listView = null;
    }
  }
}
