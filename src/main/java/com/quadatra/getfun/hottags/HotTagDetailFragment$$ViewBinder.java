/*
 * Fills the fragment's list, load-more container, action bar, back icon and title fields from its
 * content view, and returns an unbinder that sets them back to null. The list and the container
 * are found under the comment_list and load_more_container ids. A missing id or a wrong view type
 * raises an error naming the quoted field.
 */
package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class HotTagDetailFragment$$ViewBinder<T extends HotTagDetailFragment> implements ViewBinder<T> {
  /**
   * Lookups run in field order, so a failure at one id leaves the later fields unset.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'list'");
    target.list = finder.castView(view, R.id.comment_list, "field 'list'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, R.id.load_more_container, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, R.id.hot_tag_actionbar, "field 'mActionbar'");
    target.mActionbar = finder.castView(view, R.id.hot_tag_actionbar, "field 'mActionbar'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'back'");
    target.back = finder.castView(view, R.id.actionbar_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HotTagDetailFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Allowed once. The target is forgotten after clearing, so a second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the five fields bind assigned.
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
