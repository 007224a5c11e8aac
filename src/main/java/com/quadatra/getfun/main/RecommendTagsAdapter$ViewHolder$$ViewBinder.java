/*
 * Binds the three view fields of RecommendTagsAdapter.ViewHolder from an item row. bind finds each
 * id, casts the view to the field's type and returns an Unbinder that later nulls those same
 * fields. The ids and field names must match the holder's @BindView declarations.
 */
package com.quadatra.getfun.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class RecommendTagsAdapter$ViewHolder$$ViewBinder<T extends RecommendTagsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // These lookups are required, so a row layout lacking any of the ids makes binding fail, with
    // the quoted field name in the message.
    view = finder.findRequiredView(source, R.id.item_list_main_action_image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.item_list_main_action_image1, "field 'image1'");
    view = finder.findRequiredView(source, R.id.actionbar_main_top_tag, "field 'tag'");
    target.tag = finder.castView(view, R.id.actionbar_main_top_tag, "field 'tag'");
    view = finder.findRequiredView(source, R.id.item_list_main_action_attend_count, "field 'attendCout'");
    target.attendCout = finder.castView(view, R.id.item_list_main_action_attend_count, "field 'attendCout'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends RecommendTagsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because the target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.image1 = null;
      target.tag = null;
      target.attendCout = null;
    }
  }
}
