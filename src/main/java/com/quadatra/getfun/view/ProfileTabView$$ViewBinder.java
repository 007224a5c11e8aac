/*
 * Connects a ProfileTabView to its inflated children. bind stores four count TextViews and four
 * underline Views on the target. It then attaches a debouncing click listener to each of the four
 * tab layouts, and each listener forwards to target.OnClick. The layouts themselves are looked up
 * only for their listeners and are never stored. The returned InnerUnbinder nulls the eight stored
 * fields once; calling unbind again throws.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.quadatra.getfun.R;

public class ProfileTabView$$ViewBinder<T extends ProfileTabView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.publishCount, "field 'publishCount'");
    target.publishCount = finder.castView(view, R.id.publishCount, "field 'publishCount'");
    view = finder.findRequiredView(source, R.id.publishUnderLine, "field 'publishUnderLine'");
    // Underlines are declared as plain View, so they are assigned without castView.
    target.publishUnderLine = view;
    view = finder.findRequiredView(source, R.id.attendCount, "field 'attendCount'");
    target.attendCount = finder.castView(view, R.id.attendCount, "field 'attendCount'");
    view = finder.findRequiredView(source, R.id.attendUnderLine, "field 'attendUnderLine'");
    target.attendUnderLine = view;
    view = finder.findRequiredView(source, R.id.funCount, "field 'funCount'");
    target.funCount = finder.castView(view, R.id.funCount, "field 'funCount'");
    view = finder.findRequiredView(source, R.id.funUnderLine, "field 'funUnderLine'");
    target.funUnderLine = view;
    view = finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.commentUnderLine, "field 'commentUnderLine'");
    target.commentUnderLine = view;
    // The description names only the method because this id has no field; a missing id still fails
    // the lookup.
    view = finder.findRequiredView(source, R.id.publishLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.funLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.attendLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.commentLayout, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Keeps the target from bind until unbind; a null target means the bindings are already cleared.
   */
  protected static class InnerUnbinder<T extends ProfileTabView> implements Unbinder {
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
     * Clears exactly the eight fields bind assigns. The tab layouts need no clearing because none
     * was stored, and their listeners stay attached.
     */
    protected void unbind(T target) {
      target.publishCount = null;
      target.publishUnderLine = null;
      target.attendCount = null;
      target.attendUnderLine = null;
      target.funCount = null;
      target.funUnderLine = null;
      target.commentCount = null;
      target.commentUnderLine = null;
    }
  }
}
