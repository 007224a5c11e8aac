/*
 * Binds the single unread indicator of the system-messages row into a
 * MessageListAdapter.SystemMessageViewHolder and returns an Unbinder that nulls it again. The
 * unbinder keeps the holder until its one permitted unbind, after which a second call throws
 * IllegalStateException.
 */
package com.quadatra.getfun.module.message;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MessageListAdapter$SystemMessageViewHolder$$ViewBinder<T extends MessageListAdapter.SystemMessageViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SystemMessageUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The id and the field share the name auditUneadIcon; findRequiredView throws if the system
    // row layout lacks this id.
    view = finder.findRequiredView(source, R.id.auditUneadIcon, "field 'auditUneadIcon'");
    target.auditUneadIcon = finder.castView(view, R.id.auditUneadIcon, "field 'auditUneadIcon'");
    return unbinder;
  }

  protected SystemMessageUnbinder<T> createUnbinder(T target) {
    return new SystemMessageUnbinder<T>(target);
  }

  protected static class SystemMessageUnbinder<T extends MessageListAdapter.SystemMessageViewHolder> implements Unbinder {
    private T target;

    protected SystemMessageUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    protected void releaseFields(T target) {
      target.auditUneadIcon = null;
    }
  }
}
