package com.quadatra.getfun.publish;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the fragment's list views; findRequiredView throws, naming the field, if an id is absent
 * from the layout.
 */
public class ChooseBangFragment$$ViewBinder<T extends com.quadatra.getfun.publish.ChooseBangFragment> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131558528, "field 'listView'");
    target.listView = finder.castView(view, 2131558528, "field 'listView'");
    view = finder.findRequiredView(source, 2131558527, "field 'LoadMoreContainer'");
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = finder.castView(view, 2131558527, "field 'LoadMoreContainer'");
  }

  /**
   * Clears the references set in bind so dead views are not held.
   */
  @Override
  public void unbind(T target) {
    target.listView = null;
    com.quadatra.getfun.view.loadmore.LoadMoreContainer = null;
  }
}
