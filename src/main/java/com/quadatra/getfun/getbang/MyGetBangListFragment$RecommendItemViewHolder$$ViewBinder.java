/*
 * Binds the suggestion row holder's title, "change" button, three bang slots and notify view, and
 * returns an unbinder that clears all six. Each view is required, so a layout lacking one of these
 * ids fails at bind time instead of leaving a null field. unbind works once and throws
 * IllegalStateException if it is called again.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MyGetBangListFragment$RecommendItemViewHolder$$ViewBinder<T extends MyGetBangListFragment.RecommendItemViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.recommend, "field 'recommend'");
    target.recommend = finder.castView(view, R.id.recommend, "field 'recommend'");
    view = finder.findRequiredView(source, R.id.change, "field 'change'");
    target.change = finder.castView(view, R.id.change, "field 'change'");
    view = finder.findRequiredView(source, R.id.getbang1, "field 'getbang1'");
    target.getbang1 = finder.castView(view, R.id.getbang1, "field 'getbang1'");
    view = finder.findRequiredView(source, R.id.getbang2, "field 'getbang2'");
    target.getbang2 = finder.castView(view, R.id.getbang2, "field 'getbang2'");
    view = finder.findRequiredView(source, R.id.getbang3, "field 'getbang3'");
    target.getbang3 = finder.castView(view, R.id.getbang3, "field 'getbang3'");
    view = finder.findRequiredView(source, R.id.recommend_notify, "field 'recommendNotify'");
    // recommendNotify is declared as a plain View, so no castView type check is needed and the
    // found view is assigned directly.
    target.recommendNotify = view;
    return unbinder;
  }

  protected static class InnerUnbinder<T extends MyGetBangListFragment.RecommendItemViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Mirrors bind field by field, so no view reference survives in the holder after unbinding.
     */
    protected void unbind(T target) {
      target.recommend = null;
      target.change = null;
      target.getbang1 = null;
      target.getbang2 = null;
      target.getbang3 = null;
      target.recommendNotify = null;
    }
  }
}
