/*
 * Binds ModifyPsdFragment's seven view fields from a layout and wires the three clear icons and
 * the submit button to the fragment's onClick. bind looks up each view by id, casts it to the
 * field's type and stores it on the target. It then returns an InnerUnbinder holding that target,
 * and calling unbind on it later nulls the same fields. The fragment must call bind before it
 * touches any field, and may call unbind only once.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ModifyPsdFragment$$ViewBinder<T extends ModifyPsdFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView fails with an error naming the field when the id is absent from source, so
    // every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.old_psd, "field 'oldPsd'");
    target.oldPsd = finder.castView(view, R.id.old_psd, "field 'oldPsd'");
    view = finder.findRequiredView(source, R.id.delete_old, "field 'deleteOld' and method 'onClick'");
    target.deleteOld = finder.castView(view, R.id.delete_old, "field 'deleteOld'");
    // Each clickable view gets its own listener instance holding the target, which routes the
    // click to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_psd, "field 'newPsd'");
    target.newPsd = finder.castView(view, R.id.new_psd, "field 'newPsd'");
    view = finder.findRequiredView(source, R.id.delete_new, "field 'deleteNew' and method 'onClick'");
    target.deleteNew = finder.castView(view, R.id.delete_new, "field 'deleteNew'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.new_psd_confirm, "field 'newPsdConfirm'");
    target.newPsdConfirm = finder.castView(view, R.id.new_psd_confirm, "field 'newPsdConfirm'");
    view = finder.findRequiredView(source, R.id.delete_new_confirm, "field 'deleteNewConfirm' and method 'onClick'");
    target.deleteNewConfirm = finder.castView(view, R.id.delete_new_confirm, "field 'deleteNewConfirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modify_psd, "field 'modifyPsd' and method 'onClick'");
    target.modifyPsd = finder.castView(view, R.id.modify_psd, "field 'modifyPsd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Holds the target until unbind, then sets it to null so that a second unbind throws instead of
   * clearing an already cleared fragment.
   */
  protected static class InnerUnbinder<T extends ModifyPsdFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears only the fields; the click listeners set in bind stay on the views.
     */
    protected void unbind(T target) {
      target.oldPsd = null;
      target.deleteOld = null;
      target.newPsd = null;
      target.deleteNew = null;
      target.newPsdConfirm = null;
      target.deleteNewConfirm = null;
      target.modifyPsd = null;
    }
  }
}
