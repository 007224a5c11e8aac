package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class HotTagDetailAdapter$LinkHolder$$ViewBinder<T extends HotTagDetailAdapter.LinkHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, 2131558684, "field 'img'");
    target.img = finder.castView(view, 2131558684, "field 'img'");
    view = finder.findRequiredView(source, 2131558474, "field 'title'");
    target.title = finder.castView(view, 2131558474, "field 'title'");
    view = finder.findRequiredView(source, 2131558688, "field 'linkTitle'");
    target.linkTitle = finder.castView(view, 2131558688, "field 'linkTitle'");
    view = finder.findRequiredView(source, 2131558520, "field 'avatar'");
    target.avatar = finder.castView(view, 2131558520, "field 'avatar'");
    view = finder.findRequiredView(source, 2131558578, "field 'nickName'");
    target.nickName = finder.castView(view, 2131558578, "field 'nickName'");
    view = finder.findRequiredView(source, 2131558685, "field 'likeNum'");
    target.likeNum = finder.castView(view, 2131558685, "field 'likeNum'");
    view = finder.findRequiredView(source, 2131558686, "field 'commentNum'");
    target.commentNum = finder.castView(view, 2131558686, "field 'commentNum'");
    view = finder.findRequiredView(source, 2131558526, "field 'content'");
    target.content = finder.castView(view, 2131558526, "field 'content'");
    view = finder.findRequiredView(source, 2131558545, "field 'layout'");
    target.layout = finder.castView(view, 2131558545, "field 'layout'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HotTagDetailAdapter.LinkHolder> implements Unbinder {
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
     * This clears every view reference so the holder no longer keeps the views.
     */
    protected void unbind(T target) {
      target.img = null;
      target.title = null;
      target.linkTitle = null;
      target.avatar = null;
      target.nickName = null;
      target.likeNum = null;
      target.commentNum = null;
      target.content = null;
      target.layout = null;
    }
  }
}
