/*
 * Fills a ViewHolder's images list with the cell views image0 to image3, in that order, and
 * returns an unbinder that clears the list. The grid adapter reads this list order as slots 0 to 3
 * of a row.
 */
package com.quadatra.getfun.module.publish;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class PublishPictureDetailFragment$PictureGridAdapter$ViewHolder$$ViewBinder<T extends com.quadatra.getfun.module.publish.PublishPictureDetailFragment.PictureGridAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, so a row layout missing any of the four ids fails at bind time.
    target.images = Utils.listOf(
      finder.<View>findRequiredView(source, R.id.image0, "field 'images'"), 
      finder.<View>findRequiredView(source, R.id.image1, "field 'images'"), 
      finder.<View>findRequiredView(source, R.id.image2, "field 'images'"), 
      finder.<View>findRequiredView(source, R.id.image3, "field 'images'")
    );
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends com.quadatra.getfun.module.publish.PublishPictureDetailFragment.PictureGridAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the first one nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.images = null;
    }
  }
}
