/*
 * Binds six views of the feed fragment by id onto its package-visible fields through a Butter
 * Knife Finder, and returns an unbinder that later nulls those same fields. bind looks up each
 * view as required, casts it to the field's type and assigns it. createUnbinder is the hook that
 * supplies the unbinder object. The unbinder holds the target until unbind, clears the fields
 * once, then drops the target.
 */
package com.quadatra.getfun.module.my;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

// Generated code from Butter Knife. Do not modify!
public class MyFunContentFeedFragment$$ViewBinder<T extends com.quadatra.getfun.module.my.MyFunContentFeedFragment> implements ViewBinder<T> {
  /**
   * Each findRequiredView call fails with an error naming the field in its description string when
   * the id is absent from source, so a layout missing any of these six ids breaks binding.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mSwipeLayout = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'");
    target.etInputText = finder.castView(view, R.id.et_input_text, "field 'etInputText'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view = finder.findRequiredView(source, R.id.ic_at, "field 'icAt'");
    target.icAt = finder.castView(view, R.id.ic_at, "field 'icAt'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends com.quadatra.getfun.module.my.MyFunContentFeedFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws instead of silently doing
      // nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Nulls exactly the six fields that bind assigns, so a field added to bind needs a matching
     * line here.
     */
    protected void clearFields(T target) {
      target.mListView = null;
      target.mSwipeLayout = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
    }
  }
}
