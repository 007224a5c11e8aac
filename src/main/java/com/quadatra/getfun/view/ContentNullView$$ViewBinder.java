/*
 * Binds ContentNullView's image and text fields to children found by id and returns an unbinder
 * that nulls them again. Both views are required, so a layout that lacks either id makes the bind
 * fail.
 */
package com.quadatra.getfun.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ContentNullView$$ViewBinder<T extends com.quadatra.getfun.view.ContentNullView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first, holding the target whose fields the unbinder later clears.
    ContentNullViewUnbinder unbinder = createUnbinder(target);
    target.contentNullImage = finder.castView(finder.<View>findRequiredView(source, R.id.contentNullImage, "field 'contentNullImage'"), R.id.contentNullImage, "field 'contentNullImage'");
    target.contentNullText = finder.castView(finder.<View>findRequiredView(source, R.id.contentNullText, "field 'contentNullText'"), R.id.contentNullText, "field 'contentNullText'");
    return unbinder;
  }

  protected ContentNullViewUnbinder<T> createUnbinder(T target) {
    return new ContentNullViewUnbinder<>(target);
  }

  protected static class ContentNullViewUnbinder<T extends ContentNullView> implements Unbinder {
    private T target;

    protected ContentNullViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.contentNullImage = null;
      target.contentNullText = null;
    }
  }
}
