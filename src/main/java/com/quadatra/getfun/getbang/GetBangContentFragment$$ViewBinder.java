/*
 * ButterKnife binder for GetBangContentFragment. bind looks up six required views in source by id:
 * the post list, its load-more container, the login action bar and the three publish buttons. Each
 * one is cast into the target field named in the quoted string, and that string also labels
 * ButterKnife's error when an id is missing. The returned InnerUnbinder sets the same six fields
 * back to null, so code that runs after unbind must not use them.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class GetBangContentFragment$$ViewBinder<T extends GetBangContentFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.comment_list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.comment_list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field 'mLoadMoreContainer'");
    target.mLoadMoreContainer = finder.castView(view, R.id.load_more_container, "field 'mLoadMoreContainer'");
    view = finder.findRequiredView(source, R.id.login_actionbar, "field 'actionbar'");
    target.actionbar = finder.castView(view, R.id.login_actionbar, "field 'actionbar'");
    view = finder.findRequiredView(source, R.id.layout_publish_article, "field 'publishArticleLayout'");
    target.publishArticleLayout = finder.castView(view, R.id.layout_publish_article, "field 'publishArticleLayout'");
    view = finder.findRequiredView(source, R.id.layout_publish_link, "field 'publishLinkLayout'");
    target.publishLinkLayout = finder.castView(view, R.id.layout_publish_link, "field 'publishLinkLayout'");
    view = finder.findRequiredView(source, R.id.layout_publish_vote, "field 'publishVoteLayout'");
    target.publishVoteLayout = finder.castView(view, R.id.layout_publish_vote, "field 'publishVoteLayout'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends GetBangContentFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * One unbind per bind: the target reference is cleared after the first call, so a second call
     * throws IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the fields are nulled. Listeners set on these views by the fragment stay attached to
     * the views.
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
