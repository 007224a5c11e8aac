/*
 * Butter Knife binder for SearchResultFragment. It finds the required listView in the source,
 * casts it into the fragment's listView field, and returns an unbinder that sets that field back
 * to null.
 */
package com.quadatra.getfun.module.discover.search;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

// Generated code from Butter Knife. Do not modify!
public class SearchResultFragment$$ViewBinder<T extends SearchResultFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchResultFragment$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent, and the message names the field it was meant
    // for.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    return viewBinding;
  }

  protected SearchResultFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new SearchResultFragment$$ViewBinder.ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends SearchResultFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.listView = null;
    }
  }
}
