/*
 * Binds the views of the GIF edit layout into the matching GifEditFragment fields and returns an
 * Unbinder that later clears them. bind looks up each id as a required view and casts it to the
 * field's type. ViewUnbinder holds the fragment until unbind, which may be called at most once.
 */
package com.quadatra.getfun.module.pickphotos;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class GifEditFragment$$ViewBinder<T extends GifEditFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup and keeps the target, so it can later clear the
    // same fields that the lines below fill.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted field description when the id is missing, so every
    // one of these views must exist in the inflated source.
    view = finder.findRequiredView(source, R.id.iv_cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.iv_cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.tv_next, "field 'nextStep'");
    target.nextStep = finder.castView(view, R.id.tv_next, "field 'nextStep'");
    view = finder.findRequiredView(source, R.id.gif_image, "field 'gifView'");
    target.gifView = finder.castView(view, R.id.gif_image, "field 'gifView'");
    view = finder.findRequiredView(source, R.id.rl_gif_layout, "field 'rlLayout'");
    target.rlLayout = finder.castView(view, R.id.rl_gif_layout, "field 'rlLayout'");
    view = finder.findRequiredView(source, R.id.rl_gif_view, "field 'gifLayout'");
    target.gifLayout = finder.castView(view, R.id.rl_gif_view, "field 'gifLayout'");
    view = finder.findRequiredView(source, R.id.tv_text, "field 'text'");
    target.text = finder.castView(view, R.id.tv_text, "field 'text'");
    view = finder.findRequiredView(source, R.id.rl_root_view, "field 'rootView'");
    target.rootView = finder.castView(view, R.id.rl_root_view, "field 'rootView'");
    view = finder.findRequiredView(source, R.id.iv_delete, "field 'deleteButton'");
    target.deleteButton = finder.castView(view, R.id.iv_delete, "field 'deleteButton'");
    view = finder.findRequiredView(source, R.id.iv_scale, "field 'scaleButton'");
    target.scaleButton = finder.castView(view, R.id.iv_scale, "field 'scaleButton'");
    view = finder.findRequiredView(source, R.id.rl_gif_capture, "field 'gifCapture'");
    target.gifCapture = finder.castView(view, R.id.rl_gif_capture, "field 'gifCapture'");
    view = finder.findRequiredView(source, R.id.gif_loading, "field 'loading'");
    target.loading = finder.castView(view, R.id.gif_loading, "field 'loading'");
    return unbinder;
  }

  /**
   * Subclasses can override this hook to supply their own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends GifEditFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Clearing target marks the bindings as released, so a second unbind throws instead of
      // running again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Nulls each of the eleven fields set in bind, so the fragment holds no views after unbinding.
     */
    protected void releaseViews(T target) {
      target.cancel = null;
      target.nextStep = null;
      target.gifView = null;
      target.rlLayout = null;
      target.gifLayout = null;
      target.text = null;
      target.rootView = null;
      target.deleteButton = null;
      target.scaleButton = null;
      target.gifCapture = null;
      target.loading = null;
    }
  }
}
