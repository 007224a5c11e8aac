/*
 * Wires InterestSelectActivity to its layout: bind finds the list, the interest grid and the next
 * button by id, stores them in the activity's fields and routes button clicks through a debouncing
 * listener to onClick. The returned unbinder clears those fields and the listener again.
 */
package com.quadatra.getfun.module.login;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.multicolumnlistview.MultiColumnListView;

public class InterestSelectActivity$$ViewBinder<T extends InterestSelectActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.mListView = (MultiColumnListView) finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.mGridView = (GridView) finder.castView(finder.findRequiredView(source, R.id.gv_interest, "field 'mGridView'"), R.id.gv_interest, "field 'mGridView'");
    View view = finder.findRequiredView(source, R.id.tv_next, "field 'nextSetp' and method 'onClick'");
    target.nextSetp = (TextView) finder.castView(view, R.id.tv_next, "field 'nextSetp'");
    // The button view is kept in the unbinder, so releaseViews can detach its listener whatever
    // the activity's nextSetp field holds.
    unbinder.tabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<>(target);
  }

  protected static class ActivityUnbinder<T extends InterestSelectActivity> implements Unbinder {
    private T target;

    View tabView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws here, because the first set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mListView = null;
      target.mGridView = null;
      tabView.setOnClickListener(null);
      target.nextSetp = null;
    }
  }
}
