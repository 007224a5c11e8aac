package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binder for the fragment. A missing id in fragment_hot_tag_detail fails at bind time, before
 * initViews runs.
 */
public class HotTagDetailFragment$$ViewBinder<T extends HotTagDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, 2131558540, "field 'list'");
    target.list = finder.castView(view, 2131558540, "field 'list'");
    view = finder.findRequiredView(source, 2131558527, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, 2131558527, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, 2131558696, "field 'mActionbar'");
    target.mActionbar = finder.castView(view, 2131558696, "field 'mActionbar'");
    view = finder.findRequiredView(source, 2131558512, "field 'back'");
    target.back = finder.castView(view, 2131558512, "field 'back'");
    view = finder.findRequiredView(source, 2131558474, "field 'title'");
    target.title = finder.castView(view, 2131558474, "field 'title'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HotTagDetailFragment> implements Unbinder {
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
     * Unbinding nulls the views, so any callback arriving afterwards must not touch these fields.
     */
    protected void unbind(T target) {
      target.list = null;
      target.mLoadMoreContainer = null;
      target.mActionbar = null;
      target.back = null;
      target.title = null;
    }
  }
}
