/*
 * Binds ClickToVoteView's ten view fields to children found by id in source, casting each one to
 * its field's type. findRequiredView fails when an id has no view. The returned unbinder holds the
 * target and nulls those fields on unbind.
 */
package com.quadatra.getfun.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class ClickToVoteView$$ViewBinder<T extends com.quadatra.getfun.view.ClickToVoteView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup, so it already holds the target while the fields
    // are being filled.
    VoteViewUnbinder unbinder = createUnbinder(target);
    target.imageLeft = finder.castView(finder.<View>findRequiredView(source, R.id.imageLeft, "field 'imageLeft'"), R.id.imageLeft, "field 'imageLeft'");
    target.imageRight = finder.castView(finder.<View>findRequiredView(source, R.id.imageRight, "field 'imageRight'"), R.id.imageRight, "field 'imageRight'");
    target.voteProgress = finder.castView(finder.<View>findRequiredView(source, R.id.voteProgress, "field 'voteProgress'"), R.id.voteProgress, "field 'voteProgress'");
    target.progressCount = finder.castView(finder.<View>findRequiredView(source, R.id.progressCount, "field 'progressCount'"), R.id.progressCount, "field 'progressCount'");
    // No castView here, because progressCountLaytout is declared as a plain View.
    target.progressCountLaytout = finder.findRequiredView(source, R.id.progressCountLaytout, "field 'progressCountLaytout'");
    target.titleLeft = finder.castView(finder.<View>findRequiredView(source, R.id.titleLeft, "field 'titleLeft'"), R.id.titleLeft, "field 'titleLeft'");
    target.titleRight = finder.castView(finder.<View>findRequiredView(source, R.id.titleRight, "field 'titleRight'"), R.id.titleRight, "field 'titleRight'");
    target.voteLeftIcon = finder.castView(finder.<View>findRequiredView(source, R.id.voteLeftIcon, "field 'voteLeftIcon'"), R.id.voteLeftIcon, "field 'voteLeftIcon'");
    target.voteRightIcon = finder.castView(finder.<View>findRequiredView(source, R.id.voteRightIcon, "field 'voteRightIcon'"), R.id.voteRightIcon, "field 'voteRightIcon'");
    // The field imageLayout is filled from the id pictureLayout; its name does not match the id.
    target.imageLayout = finder.castView(finder.<View>findRequiredView(source, R.id.pictureLayout, "field 'imageLayout'"), R.id.pictureLayout, "field 'imageLayout'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder that overrides
   * releaseViews.
   */
  protected VoteViewUnbinder<T> createUnbinder(T target) {
    return new VoteViewUnbinder<>(target);
  }

  protected static class VoteViewUnbinder<T extends ClickToVoteView> implements Unbinder {
    private T target;

    protected VoteViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws. target is nulled only after releaseViews, so that null means the
      // bindings are cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Only nulls the target's fields; this binder sets no listeners, so there are none to remove.
     */
    protected void releaseViews(T target) {
      target.imageLeft = null;
      target.imageRight = null;
      target.voteProgress = null;
      target.progressCount = null;
      target.progressCountLaytout = null;
      target.titleLeft = null;
      target.titleRight = null;
      target.voteLeftIcon = null;
      target.voteRightIcon = null;
      target.imageLayout = null;
    }
  }
}
