package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.ButterKnife;

import com.quadatra.getfun.R;

/**
 * Binds the list, the refresh frame and the load-more container; all three are required, so a
 * missing id fails when the fragment binds.
 */
public class HotTagAllGroupFragment$$ViewBinder<T extends HotTagAllGroupFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listview, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.ptr_frame, "field \'mPtrFrameLayout\'");
    target.mPtrFrameLayout = finder.castView(view, R.id.ptr_frame, "field \'mPtrFrameLayout\'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field \'mLoadMoreContainer\'");
    target.mLoadMoreContainer = finder.castView(view, R.id.load_more_container, "field \'mLoadMoreContainer\'");
  }

  /**
   * Clears all three view references so the fragment does not keep them after its view is gone.
   */
  @Override
  public void unbind(T target) {

    target.mListView = null;
    target.mPtrFrameLayout = null;
    target.mLoadMoreContainer = null;
  }
}
