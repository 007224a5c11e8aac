package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

import com.quadatra.getfun.R;

/**
 * Binds the category label and the horizontal list. Both must be present in the source view.
 */
public class ProfileUserContentAdapter$TagsViewHolder$$ViewBinder<T extends ProfileUserContentAdapter$TagsViewHolder>
    implements ButterKnife$ViewBinder<T> {
  @Override public void bind(final ButterKnife$Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category, "field 'category'");
    target.category = finder.castView(view, R.id.category, "field 'category'");
    view = finder.findRequiredView(source, R.id.hlView, "field 'hlView'");
    target.hlView = finder.castView(view, R.id.hlView, "field 'hlView'");
  }

  /**
   * This clears both references when the binding is released.
   */
  @Override public void unbind(T target) {
    target.category = null;
    target.hlView = null;
  }
}
