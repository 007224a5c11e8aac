/*
 * Fills the sixteen view fields of a LinkViewHolder from a row view and clears them again. bind
 * finds each view by id in source, casts it to the field's type and assigns it, throwing at the
 * first id the layout lacks. It returns an InnerUnbinder tied to the same holder, whose unbind
 * nulls every one of those fields and then refuses to run again.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ProfileUserContentAdapter$LinkViewHolder$$ViewBinder<T extends ProfileUserContentAdapter.LinkViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before the lookups; if any lookup throws, this unbinder is never handed out and the
    // fields assigned so far remain set.
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView throws when the id is absent from source, with the quoted field name in the
    // message, so the link row layout must contain every id used below.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.send_again, "field 'sendAgain'");
    target.sendAgain = finder.castView(view, R.id.send_again, "field 'sendAgain'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.pageImage, "field 'pageImage'");
    target.pageImage = finder.castView(view, R.id.pageImage, "field 'pageImage'");
    view = finder.findRequiredView(source, R.id.funCount, "field 'funCount'");
    target.funCount = finder.castView(view, R.id.funCount, "field 'funCount'");
    view = finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.unlike, "field 'unlike'");
    target.unlike = finder.castView(view, R.id.unlike, "field 'unlike'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
    // commentContent and commentUsername are bound from the ids content and username, not from ids
    // named after the fields; any id change must be matched here, in unbind and in the holder's
    // annotations.
    view = finder.findRequiredView(source, R.id.content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.username, "field 'commentUsername'");
    target.commentUsername = finder.castView(view, R.id.username, "field 'commentUsername'");
    view = finder.findRequiredView(source, R.id.link_title, "field 'linkTitle'");
    target.linkTitle = finder.castView(view, R.id.link_title, "field 'linkTitle'");
    view = finder.findRequiredView(source, R.id.link_description, "field 'linkDescription'");
    target.linkDescription = finder.castView(view, R.id.link_description, "field 'linkDescription'");
    return unbinder;
  }

  /**
   * Holds the holder from bind until the first unbind. Subclasses can override the protected
   * unbind(T) to clear more fields, while the final unbind() keeps the one-call rule.
   */
  protected static class InnerUnbinder<T extends ProfileUserContentAdapter.LinkViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Nulling target after the first call is what makes any later call end here with an
      // exception.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Lists the same sixteen fields that bind assigns, so that after unbinding the holder keeps no
     * row view.
     */
    protected void unbind(T target) {
      target.avatar = null;
      target.name = null;
      target.delete = null;
      target.time = null;
      target.sendAgain = null;
      target.title = null;
      target.pageImage = null;
      target.funCount = null;
      target.commentCount = null;
      target.unlike = null;
      target.layout = null;
      target.commentLayout = null;
      target.commentContent = null;
      target.commentUsername = null;
      target.linkTitle = null;
      target.linkDescription = null;
    }
  }
}
