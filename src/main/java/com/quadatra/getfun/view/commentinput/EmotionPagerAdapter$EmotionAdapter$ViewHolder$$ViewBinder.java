/*
 * Fills the two view fields of an emotion grid cell's view holder by resource id and returns an
 * unbinder that clears them again. bind looks up each required view in the source and casts it
 * into the holder's field. The unbinder keeps the holder until unbind nulls both fields and then
 * drops its reference, so a second unbind call throws.
 */
package com.quadatra.getfun.view.commentinput;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class EmotionPagerAdapter$EmotionAdapter$ViewHolder$$ViewBinder<T extends EmotionPagerAdapter.EmotionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field description is used in the error ButterKnife raises when this id is missing
    // from the layout.
    view = (View) finder.findRequiredView(source, R.id.expression_image, "field 'expressionImage'");
    target.expressionImage = (SimpleDraweeView) finder.castView(view, R.id.expression_image, "field 'expressionImage'");
    view = (View) finder.findRequiredView(source, R.id.expression_name, "field 'expressionName'");
    target.expressionName = (TextView) finder.castView(view, R.id.expression_name, "field 'expressionName'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends EmotionPagerAdapter.EmotionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      // Dropping the target marks the bindings as released, and the check above turns any repeated
      // unbind into an exception.
      target = null;
    }

    protected void releaseViews(T target) {
      target.expressionImage = null;
      target.expressionName = null;
    }
  }
}
