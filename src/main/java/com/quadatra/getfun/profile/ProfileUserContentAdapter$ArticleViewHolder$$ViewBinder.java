/*
 * Fills the view fields of an ArticleViewHolder from a row view and clears them again. bind looks
 * up each of the nineteen views by id in the source, casts it to the field's declared type and
 * assigns it. It then returns an InnerUnbinder holding that same holder. Calling unbind on that
 * object nulls every field bind set and drops the holder, so it can run only once.
 */
package com.quadatra.getfun.profile;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ProfileUserContentAdapter$ArticleViewHolder$$ViewBinder<T extends ProfileUserContentAdapter.ArticleViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder exists before any lookup, but if a lookup throws it is never returned and the
    // fields assigned before the failure stay set.
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView throws when source has no view with this id, naming the quoted field in the
    // message. A layout lacking any of these ids therefore fails here at bind time, not later as a
    // null field in the adapter.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    // castView casts to the type of the field being assigned and reports the same field
    // description if the view is of another class.
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.send_again, "field 'sendAgain'");
    target.sendAgain = finder.castView(view, R.id.send_again, "field 'sendAgain'");
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.imageList, "field 'imageList'");
    target.imageList = finder.castView(view, R.id.imageList, "field 'imageList'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
    target.summary = finder.castView(view, R.id.summary, "field 'summary'");
    view = finder.findRequiredView(source, R.id.funCount, "field 'funCount'");
    target.funCount = finder.castView(view, R.id.funCount, "field 'funCount'");
    view = finder.findRequiredView(source, R.id.commentCount, "field 'commentCount'");
    target.commentCount = finder.castView(view, R.id.commentCount, "field 'commentCount'");
    view = finder.findRequiredView(source, R.id.unlike, "field 'unlike'");
    target.unlike = finder.castView(view, R.id.unlike, "field 'unlike'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.title_img, "field 'titleImg'");
    target.titleImg = finder.castView(view, R.id.title_img, "field 'titleImg'");
    view = finder.findRequiredView(source, R.id.title_img_layout, "field 'titleImgLayout'");
    target.titleImgLayout = finder.castView(view, R.id.title_img_layout, "field 'titleImgLayout'");
    view = finder.findRequiredView(source, R.id.gif_btn, "field 'gifBtn'");
    target.gifBtn = finder.castView(view, R.id.gif_btn, "field 'gifBtn'");
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentLayout = finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
    // The comment preview fields use the ids content and username, which differ from the field
    // names; a rename of either id in the layout has to follow here, in unbind and in the holder's
    // annotations.
    view = finder.findRequiredView(source, R.id.content, "field 'commentContent'");
    target.commentContent = finder.castView(view, R.id.content, "field 'commentContent'");
    view = finder.findRequiredView(source, R.id.username, "field 'commentUsername'");
    target.commentUsername = finder.castView(view, R.id.username, "field 'commentUsername'");
    view = finder.findRequiredView(source, R.id.upload_progress, "field 'uploadProgress'");
    target.uploadProgress = finder.castView(view, R.id.upload_progress, "field 'uploadProgress'");
    return unbinder;
  }

  /**
   * Keeps the bound holder until unbind. The final no-argument unbind guards against reuse, while
   * the protected unbind(T) does the clearing and can be overridden by a subclass that binds more
   * fields.
   */
  protected static class InnerUnbinder<T extends ProfileUserContentAdapter.ArticleViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The first call nulls target after clearing the fields, so a second call lands here and
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Must clear the same fields bind assigns, so that this holder keeps no view alive after
     * unbinding.
     */
    protected void unbind(T target) {
      target.avatar = null;
      target.name = null;
      target.time = null;
      target.sendAgain = null;
      target.delete = null;
      target.imageList = null;
      target.title = null;
      target.summary = null;
      target.funCount = null;
      target.commentCount = null;
      target.unlike = null;
      target.layout = null;
      target.titleImg = null;
      target.titleImgLayout = null;
      target.gifBtn = null;
      target.commentLayout = null;
      target.commentContent = null;
      target.commentUsername = null;
      target.uploadProgress = null;
    }
  }
}
