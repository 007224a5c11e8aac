/*
 * Connects the six child views of a GetBangItemView to its fields, and later clears them. bind
 * looks up each id in the source, casts the view to the field's type and stores it on the target.
 * It then returns an InnerUnbinder that holds the target. Calling unbind on that object sets the
 * same six fields back to null.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class GetBangItemView$$ViewBinder<T extends GetBangItemView> implements ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the source, so a layout missing any of the
   * six ids makes bind throw instead of leaving a field null.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.get_bang_avatar, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, R.id.get_bang_avatar, "field 'bangAvatar'");
    view = finder.findRequiredView(source, R.id.bang_name, "field 'bangName'");
    target.bangName = finder.castView(view, R.id.bang_name, "field 'bangName'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.members, "field 'members'");
    target.members = finder.castView(view, R.id.members, "field 'members'");
    view = finder.findRequiredView(source, R.id.distance, "field 'distance'");
    target.distance = finder.castView(view, R.id.distance, "field 'distance'");
    view = finder.findRequiredView(source, R.id.square_description, "field 'description'");
    target.description = finder.castView(view, R.id.square_description, "field 'description'");
    return unbinder;
  }

  /**
   * Keeps a reference to the target only until the first unbind, so each unbinder can clear its
   * bindings exactly once.
   */
  protected static class InnerUnbinder<T extends GetBangItemView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call to unbind finds the target already cleared and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This protected hook does the field clearing, so a subclass can override it to clear more
     * fields while the final unbind() keeps the once-only check.
     */
    protected void unbind(T target) {
      target.bangAvatar = null;
      target.bangName = null;
      target.location = null;
      target.members = null;
      target.distance = null;
      target.description = null;
    }
  }
}
