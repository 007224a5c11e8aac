/*
 * Fills the twelve view fields of a VoteViewHolder from a row view and clears them again. bind
 * finds each view by id in source, casts it to the field's type and assigns it. It returns an
 * InnerUnbinder that keeps the holder until its single allowed unbind, which nulls all twelve
 * fields.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ProfileUserContentAdapter$VoteViewHolder$$ViewBinder<T extends ProfileUserContentAdapter.VoteViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first; a failing lookup further down means it is never returned and
    // earlier fields stay assigned.
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView throws at the first id missing from source, naming the quoted field, so
    // every id below must exist in the vote row layout.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.send_again, "field 'sendAgain'");
    target.sendAgain = finder.castView(view, R.id.send_again, "field 'sendAgain'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    // castView casts the found view to ClickToVoteView here, and reports the field name if the
    // view in the layout is of another class.
    view = finder.findRequiredView(source, R.id.clickToVoteView, "field 'clickToVoteView'");
    target.clickToVoteView = finder.castView(view, R.id.clickToVoteView, "field 'clickToVoteView'");
    view = finder.findRequiredView(source, R.id.funCount, "field 'funCount'");
    target.funCount = finder.castView(view, R.id.funCount, "field 'funCount'");
    view = finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.unlike, "field 'unlike'");
    target.unlike = finder.castView(view, R.id.unlike, "field 'unlike'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.upload_progress, "field 'uploadProgress'");
    target.uploadProgress = finder.castView(view, R.id.upload_progress, "field 'uploadProgress'");
    return unbinder;
  }

  /**
   * The final unbind() guards against a repeat call, while the protected unbind(T) does the
   * clearing and can be overridden by a subclass that binds more fields.
   */
  protected static class InnerUnbinder<T extends ProfileUserContentAdapter.VoteViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first unbind, so any later call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must match the fields bind assigns, so no view stays reachable from the holder after
     * unbinding.
     */
    protected void unbind(T target) {
      target.avatar = null;
      target.name = null;
      target.time = null;
      target.sendAgain = null;
      target.delete = null;
      target.title = null;
      target.clickToVoteView = null;
      target.funCount = null;
      target.commentCount = null;
      target.unlike = null;
      target.layout = null;
      target.uploadProgress = null;
    }
  }
}
