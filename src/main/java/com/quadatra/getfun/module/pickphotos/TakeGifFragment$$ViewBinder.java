/*
 * Binds the views of a TakeGifFragment's layout to its fields through Butter Knife and clears them
 * again. bind looks up each required view id in the source, casts it to the field's type and
 * assigns it, then returns an unbinder that holds the target. Calling unbind on that unbinder
 * nulls the same fields and drops the target, so it can succeed once per bind.
 */
package com.quadatra.getfun.module.pickphotos;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class TakeGifFragment$$ViewBinder<T extends TakeGifFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup but is only returned after every field has been
    // bound; if a required view is missing, the lookup throws and no unbinder is returned.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    // The same description string goes to both the lookup and the cast, so an error names the
    // field that failed.
    target.tvCancel = finder.castView(finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'"), R.id.tv_cancel, "field 'tvCancel'");
    target.sfvCamreaPreview = finder.castView(finder.findRequiredView(source, R.id.sfv_camrea_preview, "field 'sfvCamreaPreview'"), R.id.sfv_camrea_preview, "field 'sfvCamreaPreview'");
    target.ivCameraFlush = finder.castView(finder.findRequiredView(source, R.id.iv_camera_flush, "field 'ivCameraFlush'"), R.id.iv_camera_flush, "field 'ivCameraFlush'");
    target.ivReverseCamera = finder.castView(finder.findRequiredView(source, R.id.iv_reverse_camera, "field 'ivReverseCamera'"), R.id.iv_reverse_camera, "field 'ivReverseCamera'");
    target.ivTakePhoto = finder.castView(finder.findRequiredView(source, R.id.iv_take_photo, "field 'ivTakePhoto'"), R.id.iv_take_photo, "field 'ivTakePhoto'");
    target.ivFocusArea = finder.castView(finder.findRequiredView(source, R.id.iv_focus_area, "field 'ivFocusArea'"), R.id.iv_focus_area, "field 'ivFocusArea'");
    target.mBottom = finder.castView(finder.findRequiredView(source, R.id.rl_bottom, "field 'mBottom'"), R.id.rl_bottom, "field 'mBottom'");
    target.nextStep = finder.castView(finder.findRequiredView(source, R.id.iv_next, "field 'nextStep'"), R.id.iv_next, "field 'nextStep'");
    target.selectPhoto = finder.castView(finder.findRequiredView(source, R.id.iv_select_photo, "field 'selectPhoto'"), R.id.iv_select_photo, "field 'selectPhoto'");
    target.progress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'progress'"), R.id.progress, "field 'progress'");
    target.threePicTag = finder.castView(finder.findRequiredView(source, R.id.iv_three_pic_tag, "field 'threePicTag'"), R.id.iv_three_pic_tag, "field 'threePicTag'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder type.
   */
  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends TakeGifFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call fails here, because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Must null exactly the fields that bind assigns, so that the fragment keeps no views after
     * unbind.
     */
    protected void unbindViews(T target) {
      target.tvCancel = null;
      target.sfvCamreaPreview = null;
      target.ivCameraFlush = null;
      target.ivReverseCamera = null;
      target.ivTakePhoto = null;
      target.ivFocusArea = null;
      target.mBottom = null;
      target.nextStep = null;
      target.selectPhoto = null;
      target.progress = null;
      target.threePicTag = null;
    }
  }
}
