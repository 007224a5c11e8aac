/*
 * Binds MainActivity's annotated view fields. bind looks up each required view by id in the given
 * source, casts it to the field's type and stores it, then returns an Unbinder tied to that
 * activity. The Unbinder nulls the same nine fields and can be used only once. The ids and field
 * names here must match the @BindView declarations in MainActivity.
 */
package com.quadatra.getfun.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing any of these ids makes binding fail; the quoted
   * text names the field in that failure's message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is made first so that subclasses can supply their own through createUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.actionbar, "field 'mActionbar'");
    target.mActionbar = finder.castView(view, R.id.actionbar, "field 'mActionbar'");
    view = finder.findRequiredView(source, R.id.main_page_listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.main_page_listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.material_style_ptr_frame, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, R.id.material_style_ptr_frame, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, R.id.load_more_list_view_container, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, R.id.load_more_list_view_container, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, R.id.main_fragment_publish_view, "field 'mPublishView'");
    target.mPublishView = finder.castView(view, R.id.main_fragment_publish_view, "field 'mPublishView'");
    view = finder.findRequiredView(source, R.id.toast_new, "field 'newToast'");
    target.newToast = finder.castView(view, R.id.toast_new, "field 'newToast'");
    view = finder.findRequiredView(source, R.id.toast_network, "field 'netToast'");
    // netToast is declared as a plain View, so no cast is needed.
    target.netToast = view;
    view = finder.findRequiredView(source, R.id.profile_notification, "field 'circle'");
    target.circle = finder.castView(view, R.id.profile_notification, "field 'circle'");
    view = finder.findRequiredView(source, R.id.main_activity_content_null, "field 'mContentNullView'");
    target.mContentNullView = finder.castView(view, R.id.main_activity_content_null, "field 'mContentNullView'");
    return unbinder;
  }

  /**
   * Overridable factory for the unbinder that bind returns.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws, because the target reference is dropped after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields set in bind, releasing the view references.
     */
    protected void unbind(T target) {
      target.mActionbar = null;
      target.mListView = null;
      target.mPtrFrameLayout = null;
      target.mLoadMoreContainer = null;
      target.mPublishView = null;
      target.newToast = null;
      target.netToast = null;
      target.circle = null;
      target.mContentNullView = null;
    }
  }
}
