/*
 * Binds the avatar, name and check-mark views of one list row, by id, into a
 * ChooseBangFragment.ViewHolder and returns an unbinder that nulls them again. Lookup, casting and
 * the single-use unbind rule work the same way as in the fragment's own binder.
 */
package com.quadatra.getfun.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ChooseBangFragment$ViewHolder$$ViewBinder<T extends com.quadatra.getfun.publish.ChooseBangFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.bang_avatar, "field 'bangAvatar'");
    target.bangAvatar = finder.castView(view, R.id.bang_avatar, "field 'bangAvatar'");
    view = finder.findRequiredView(source, R.id.bang_name, "field 'bangName'");
    target.bangName = finder.castView(view, R.id.bang_name, "field 'bangName'");
    // The field selectCheckbox comes from the id bang_select_checkbox, so a row layout must use
    // that id; the quoted text only names the field in the error message.
    view = finder.findRequiredView(source, R.id.bang_select_checkbox, "field 'selectCheckbox'");
    target.selectCheckbox = finder.castView(view, R.id.bang_select_checkbox, "field 'selectCheckbox'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends com.quadatra.getfun.publish.ChooseBangFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * unbind() calls this once with the still-held target and then drops that target, so a
     * subclass can clear more fields here.
     */
    protected void unbind(T target) {
      target.bangAvatar = null;
      target.bangName = null;
      target.selectCheckbox = null;
    }
  }
}
