/*
 * Binds the name text and the two divider lines of a row into a
 * SelectAllFunWithoutSecondAdapter.ViewHolder. The returned unbinder nulls those three fields.
 * Each lookup is required, so the row layout must contain all three ids or bind fails.
 */
package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SelectAllFunWithoutSecondAdapter$ViewHolder$$ViewBinder<T extends SelectAllFunWithoutSecondAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.fun_list_item_name, "field 'name'");
    target.name = finder.castView(view, R.id.fun_list_item_name, "field 'name'");
    // The lines keep their plain View type, so they are stored without a cast.
    view = finder.findRequiredView(source, R.id.fun_list_item_line_final, "field 'longLine'");
    target.longLine = view;
    view = finder.findRequiredView(source, R.id.fun_list_item_line, "field 'shortLine'");
    target.shortLine = view;
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SelectAllFunWithoutSecondAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first unbind clears target, so a second call throws IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.name = null;
      target.longLine = null;
      target.shortLine = null;
    }
  }
}
