/*
 * Binds the nine views of one grid row to the fields of AbstractFunAdapter.ViewHolder by resource
 * id, and returns an unbinder that sets those same fields back to null. bind first asks
 * createUnbinder for the unbinder and then, for each field, looks up the view in source, casts it
 * to the field's type and assigns it. The unbinder keeps the target only until its first unbind
 * call, so bindings can be cleared once.
 */
package com.quadatra.getfun.module.my;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class AbstractFunAdapter$ViewHolder$$ViewBinder<T extends AbstractFunAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from source, and castView fails when the view
    // has another type; the quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.simpleDraweeView1, "field 'simpleDraweeView1'");
    target.simpleDraweeView1 = (SimpleDraweeView) finder.castView(view, R.id.simpleDraweeView1, "field 'simpleDraweeView1'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView2, "field 'simpleDraweeView2'");
    target.simpleDraweeView2 = (SimpleDraweeView) finder.castView(view, R.id.simpleDraweeView2, "field 'simpleDraweeView2'");
    view = finder.findRequiredView(source, R.id.simpleDraweeView3, "field 'simpleDraweeView3'");
    target.simpleDraweeView3 = (SimpleDraweeView) finder.castView(view, R.id.simpleDraweeView3, "field 'simpleDraweeView3'");
    view = finder.findRequiredView(source, R.id.iv_gif1, "field 'gifTag1'");
    target.gifTag1 = (ImageView) finder.castView(view, R.id.iv_gif1, "field 'gifTag1'");
    view = finder.findRequiredView(source, R.id.iv_gif2, "field 'gifTag2'");
    target.gifTag2 = (ImageView) finder.castView(view, R.id.iv_gif2, "field 'gifTag2'");
    view = finder.findRequiredView(source, R.id.iv_gif3, "field 'gifTag3'");
    target.gifTag3 = (ImageView) finder.castView(view, R.id.iv_gif3, "field 'gifTag3'");
    view = finder.findRequiredView(source, R.id.iv_video_tag1, "field 'videoTag1'");
    target.videoTag1 = (ImageView) finder.castView(view, R.id.iv_video_tag1, "field 'videoTag1'");
    view = finder.findRequiredView(source, R.id.iv_video_tag2, "field 'videoTag2'");
    target.videoTag2 = (ImageView) finder.castView(view, R.id.iv_video_tag2, "field 'videoTag2'");
    view = finder.findRequiredView(source, R.id.iv_video_tag3, "field 'videoTag3'");
    target.videoTag3 = (ImageView) finder.castView(view, R.id.iv_video_tag3, "field 'videoTag3'");
    // The unbinder was created before any lookup, but it is returned only when all nine views were
    // found and cast.
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return an unbinder that also clears fields it binds itself.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  /**
   * Holds the target from bind until unbind; the null target afterward marks the bindings as
   * cleared and drops the reference.
   */
  protected static class ViewHolderUnbinder<T extends AbstractFunAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws instead of doing nothing, because target is already null after the
      // first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null every field that bind assigns, so adding a binding in bind means adding a line
     * here too.
     */
    protected void clearFields(T target) {
      target.simpleDraweeView1 = null;
      target.simpleDraweeView2 = null;
      target.simpleDraweeView3 = null;
      target.gifTag1 = null;
      target.gifTag2 = null;
      target.gifTag3 = null;
      target.videoTag1 = null;
      target.videoTag2 = null;
      target.videoTag3 = null;
    }
  }
}
