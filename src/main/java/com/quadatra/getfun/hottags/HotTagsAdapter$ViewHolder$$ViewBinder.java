package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

// ButterKnife finds this binder by the holder's class name plus "$$ViewBinder"
public class HotTagsAdapter$ViewHolder$$ViewBinder<T extends HotTagsAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Both views are required, so a layout lacking either id fails here instead of leaving a null
   * field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, 2131558680, "field 'tagImg'");
    target.tagImg = finder.castView(view, 2131558680, "field 'tagImg'");
    view = (View) finder.findRequiredView(source, 2131558681, "field 'tagName'");
    target.tagName = finder.castView(view, 2131558681, "field 'tagName'");
  }

  /**
   * Clears the references so the holder no longer keeps the views alive.
   */
  @Override public void unbind(T target) {
    target.tagImg = null;
    target.tagName = null;
  }
}
