/*
 * Binds the three views of a DeleteViewHolder (avatar, name and time) from a row view by id,
 * throwing if one is missing or of the wrong class. It returns an InnerUnbinder that nulls those
 * same three fields once; a second unbind throws IllegalStateException.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ProfileUserContentAdapter$DeleteViewHolder$$ViewBinder<T extends ProfileUserContentAdapter.DeleteViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ProfileUserContentAdapter.DeleteViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled right after the fields are cleared, so this check is what limits
      // unbinding to one call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.avatar = null;
      target.name = null;
      target.time = null;
    }
  }
}
