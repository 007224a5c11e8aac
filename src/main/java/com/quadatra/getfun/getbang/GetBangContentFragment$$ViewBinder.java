package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Binds the list, load-more container, action bar and three publish buttons; unbind sets all six
 * back to null.
 */
public class GetBangContentFragment$$ViewBinder<T extends GetBangContentFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, 2131558540, "field 'mListView'");
    target.mListView = finder.castView(view, 2131558540, "field 'mListView'");
    // Every view here is required, so a layout without any one of these ids fails when the
    // fragment binds.
    view = finder.findRequiredView(source, 2131558527, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, 2131558527, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, 2131558564, "field 'actionbar'");
    target.actionbar = finder.castView(view, 2131558564, "field 'actionbar'");
    view = finder.findRequiredView(source, 2131558635, "field 'publishArticleLayout'");
    target.publishArticleLayout = finder.castView(view, 2131558635, "field 'publishArticleLayout'");
    view = finder.findRequiredView(source, 2131558636, "field 'publishLinkLayout'");
    target.publishLinkLayout = finder.castView(view, 2131558636, "field 'publishLinkLayout'");
    view = finder.findRequiredView(source, 2131558637, "field 'publishVoteLayout'");
    target.publishVoteLayout = finder.castView(view, 2131558637, "field 'publishVoteLayout'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends GetBangContentFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Cleared fields keep a fragment that lives past its view from holding the old view tree.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mLoadMoreContainer = null;
      target.actionbar = null;
      target.publishArticleLayout = null;
      target.publishLinkLayout = null;
      target.publishVoteLayout = null;
    }
  }
}
