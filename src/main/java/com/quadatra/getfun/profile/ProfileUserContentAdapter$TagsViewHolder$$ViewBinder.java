/*
 * Binds the two views of a TagsViewHolder, the category text and the horizontal list, by id from a
 * row view and returns an InnerUnbinder that later nulls both fields. unbind works once, because
 * it clears the held target and throws if called again.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ProfileUserContentAdapter$TagsViewHolder$$ViewBinder<T extends ProfileUserContentAdapter.TagsViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView throws when the id is not in source, naming the field in the message.
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.hlView, "field 'hlView'");
    target.hlView = finder.castView(view, R.id.hlView, "field 'hlView'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ProfileUserContentAdapter.TagsViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.category = null;
      target.hlView = null;
    }
  }
}
