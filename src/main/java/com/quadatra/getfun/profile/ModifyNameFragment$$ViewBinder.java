/*
 * Binds the name input and the remaining-length label of ModifyNameFragment to views in the given
 * source, and clears them on unbind. bind stores each required view on the fragment after a
 * checked cast. The unbinder returned from createUnbinder holds the fragment until unbind nulls
 * both fields.
 */
package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ModifyNameFragment$$ViewBinder<T extends com.quadatra.getfun.profile.ModifyNameFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ModifyNameUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = (EditText) finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.textLength, "field 'textLength'");
    target.textLength = (TextView) finder.castView(view, R.id.textLength, "field 'textLength'");
    return unbinder;
  }

  protected ModifyNameUnbinder<T> createUnbinder(T target) {
    return new ModifyNameUnbinder<>(target);
  }

  protected static class ModifyNameUnbinder<T extends com.quadatra.getfun.profile.ModifyNameFragment> implements Unbinder {
    private T target;

    protected ModifyNameUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since the first call drops the reference to the fragment.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.name = null;
      target.textLength = null;
    }
  }
}
