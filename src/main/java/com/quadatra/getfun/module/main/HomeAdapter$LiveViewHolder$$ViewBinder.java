/*
 * Binds six view fields of a live row holder: sdvImage, tvTitle, three numbered avatar fields and
 * tvCount. It then returns an unbinder that nulls all six. Each field comes from findRequiredView
 * followed by castView, so a missing id or a view of the wrong type stops binding with an error
 * naming the field.
 */
package com.quadatra.getfun.module.main;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class HomeAdapter$LiveViewHolder$$ViewBinder<T extends HomeAdapter.LiveViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    LiveViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_image, "field 'sdvImage'");
    target.sdvImage = finder.castView(view, R.id.sdv_image, "field 'sdvImage'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    // Each numbered avatar id feeds the field with the same number, so the ids and fields must
    // stay paired one to one.
    view = finder.findRequiredView(source, R.id.sdv_avatar1, "field 'sdvAvatar1'");
    target.sdvAvatar1 = finder.castView(view, R.id.sdv_avatar1, "field 'sdvAvatar1'");
    view = finder.findRequiredView(source, R.id.sdv_avatar2, "field 'sdvAvatar2'");
    target.sdvAvatar2 = finder.castView(view, R.id.sdv_avatar2, "field 'sdvAvatar2'");
    view = finder.findRequiredView(source, R.id.sdv_avatar3, "field 'sdvAvatar3'");
    target.sdvAvatar3 = finder.castView(view, R.id.sdv_avatar3, "field 'sdvAvatar3'");
    view = finder.findRequiredView(source, R.id.tv_count, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tv_count, "field 'tvCount'");
    return unbinder;
  }

  protected LiveViewHolderUnbinder<T> createUnbinder(T target) {
    return new LiveViewHolderUnbinder<>(target);
  }

  protected static class LiveViewHolderUnbinder<T extends HomeAdapter.LiveViewHolder> implements Unbinder {
    private T target;

    protected LiveViewHolderUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final, this lets subclasses change only what clearFields clears, not the null check or
     * the release of target.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping target after clearing lets the holder be collected even while this unbinder
      // object is still held.
      this.target = null;
    }

    protected void clearFields(T target) {
      target.sdvImage = null;
      target.tvTitle = null;
      target.sdvAvatar1 = null;
      target.sdvAvatar2 = null;
      target.sdvAvatar3 = null;
      target.tvCount = null;
    }
  }
}
