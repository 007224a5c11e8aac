/*
 * Binds the header row's text view into a MessageListAdapter.TimeTagViewHolder and returns an
 * Unbinder that clears it; a second unbind throws.
 */
package com.quadatra.getfun.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MessageListAdapter$TimeTagViewHolder$$ViewBinder<T extends MessageListAdapter.TimeTagViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    TimeTagUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The header reuses the tv_time id that message rows use for their sent time, but here it
    // fills timeTag, which shows the section header text.
    view = finder.findRequiredView(source, R.id.tv_time, "field 'timeTag'");
    target.timeTag = finder.castView(view, R.id.tv_time, "field 'timeTag'");
    return unbinder;
  }

  protected TimeTagUnbinder<T> createUnbinder(T target) {
    return new TimeTagUnbinder<T>(target);
  }

  protected static class TimeTagUnbinder<T extends MessageListAdapter.TimeTagViewHolder> implements Unbinder {
    private T target;

    protected TimeTagUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      // Nulling the field drops the holder's reference to the row's text view.
      target.timeTag = null;
    }
  }
}
