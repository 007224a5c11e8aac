/*
 * Finds the five share buttons by id and wires each one to target.onClick through a
 * DebouncingOnClickListener, which drops a second click that comes too soon after the first. The
 * button references are kept in the unbinder so that unbind can remove the listeners. No fields of
 * the target are assigned.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ContentDetailShareView$$ViewBinder<T extends com.quadatra.getfun.view.ContentDetailShareView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    ShareViewUnbinder unbinder = createUnbinder(target);
    // One local variable is reused for each lookup in turn.
    View view;
    view = finder.findRequiredView(source, R.id.weixin, "method 'onClick'");
    // The button is stored in the unbinder before its listener is set, so releaseViews can clear
    // every listener that was set.
    unbinder.weixinButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons call the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weibo, "method 'onClick'");
    unbinder.weiboButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qzone, "method 'onClick'");
    unbinder.qzoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_circle, "method 'onClick'");
    unbinder.weixinCircleButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qq, "method 'onClick'");
    unbinder.qqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ShareViewUnbinder<T> createUnbinder(T target) {
    return new ShareViewUnbinder<>(target);
  }

  protected static class ShareViewUnbinder<T extends ContentDetailShareView> implements Unbinder {
    private T target;
    View weixinButton;
    View weiboButton;
    View qzoneButton;
    View weixinCircleButton;
    View qqButton;

    protected ShareViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws; target is nulled only after the listeners are removed.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Clears only the click listeners; the unbinder keeps its references to the buttons.
     */
    protected void releaseViews(T target) {
      weixinButton.setOnClickListener(null);
      weiboButton.setOnClickListener(null);
      qzoneButton.setOnClickListener(null);
      weixinCircleButton.setOnClickListener(null);
      qqButton.setOnClickListener(null);
    }
  }
}
