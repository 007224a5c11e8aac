package com.quadatra.getfun.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class RecommendTagsAdapter$ViewHolder$$ViewBinder<T extends RecommendTagsAdapter$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // A row layout lacking any of these ids makes findRequiredView throw.
    view = finder.findRequiredView(source, 2131558805, "field 'image1'");
    target.image1 = finder.castView(view, 2131558805, "field 'image1'");
    view = finder.findRequiredView(source, 2131558768, "field 'tag'");
    target.tag = finder.castView(view, 2131558768, "field 'tag'");
    view = finder.findRequiredView(source, 2131558806, "field 'attendCout'");
    target.attendCout = finder.castView(view, 2131558806, "field 'attendCout'");
  }

  /**
   * Drops the view references so the holder no longer points at the row.
   */
  @Override public void unbind(T target) {
    target.image1 = null;
    target.tag = null;
    target.attendCout = null;
  }
}
