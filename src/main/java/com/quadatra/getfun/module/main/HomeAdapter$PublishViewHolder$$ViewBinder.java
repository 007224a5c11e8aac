/*
 * Binds six views of a publish row holder (sdvImage, pbProgress, tvFail, ivDelete, ivRepublish and
 * ivFail) and returns an unbinder that clears them. Each lookup is required and cast to the
 * field's type. unbind clears the six fields once and then refuses further calls by throwing.
 */
package com.quadatra.getfun.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class HomeAdapter$PublishViewHolder$$ViewBinder<T extends HomeAdapter.PublishViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    PublishViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Lookups are scoped to source, so the same sdv_image id name bound by the live row binder
    // does not clash with this one.
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvImage'");
    target.sdvImage = finder.castView(view, R.id.sdv_image, "field 'sdvImage'");
    view = finder.findRequiredView(source, R.id.pb_progress, "field 'pbProgress'");
    target.pbProgress = finder.castView(view, R.id.pb_progress, "field 'pbProgress'");
    view = finder.findRequiredView(source, R.id.tv_fail, "field 'tvFail'");
    target.tvFail = finder.castView(view, R.id.tv_fail, "field 'tvFail'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'ivDelete'");
    target.ivDelete = finder.castView(view, R.id.iv_delete, "field 'ivDelete'");
    view = finder.findRequiredView(source, R.id.iv_republish, "field 'ivRepublish'");
    target.ivRepublish = finder.castView(view, R.id.iv_republish, "field 'ivRepublish'");
    // ivFail is bound after tvFail and the two action icons, and this order only affects which
    // missing view gets reported first.
    view = finder.findRequiredView(source, R.id.iv_fail, "field 'ivFail'");
    target.ivFail = finder.castView(view, R.id.iv_fail, "field 'ivFail'");
    return unbinder;
  }

  protected PublishViewHolderUnbinder<T> createUnbinder(T target) {
    return new PublishViewHolderUnbinder<>(target);
  }

  protected static class PublishViewHolderUnbinder<T extends HomeAdapter.PublishViewHolder> implements Unbinder {
    private T target;

    protected PublishViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Clearing target means the holder can be collected while this unbinder object remains held.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.sdvImage = null;
      target.pbProgress = null;
      target.tvFail = null;
      target.ivDelete = null;
      target.ivRepublish = null;
      target.ivFail = null;
    }
  }
}
