package com.quadatra.getfun.main;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the layout lacks the id, naming the field in the message.
    view = finder.findRequiredView(source, 2131558564, "field 'mActionbar'");
    target.mActionbar = finder.castView(view, 2131558564, "field 'mActionbar'");
    view = finder.findRequiredView(source, 2131558540, "field 'mListView'");
    target.mListView = finder.castView(view, 2131558540, "field 'mListView'");
    view = finder.findRequiredView(source, 2131558682, "field 'mPtrFrameLayout'");
    target.mPtrFrameLayout = finder.castView(view, 2131558682, "field 'mPtrFrameLayout'");
    view = finder.findRequiredView(source, 2131558527, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, 2131558527, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, 2131558773, "field 'mPublishView'");
    target.mPublishView = finder.castView(view, 2131558773, "field 'mPublishView'");
    view = finder.findRequiredView(source, 2131558772, "field 'newToast'");
    target.newToast = finder.castView(view, 2131558772, "field 'newToast'");
    // netToast is typed View, so no cast is needed.
    view = finder.findRequiredView(source, 2131558771, "field 'netToast'");
    target.netToast = view;
    view = finder.findRequiredView(source, 2131558435, "field 'circle'");
    target.circle = finder.castView(view, 2131558435, "field 'circle'");
    view = finder.findRequiredView(source, 2131558770, "field 'mContentNullView'");
    target.mContentNullView = finder.castView(view, 2131558770, "field 'mContentNullView'");
  }

  /**
   * Clears every bound field; any use after unbind sees null.
   */
  @Override public void unbind(T target) {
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
