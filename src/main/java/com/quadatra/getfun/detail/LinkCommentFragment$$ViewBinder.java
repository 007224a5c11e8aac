/*
 * Fills the list, load-more container and input view fields of the link comment fragment and
 * returns an unbinder for them. Each view is required by id and cast to its field type, and the
 * unbinder nulls all three once and throws if called again. The fragment unbinds in onDestroyView,
 * and its callbacks test mLoadMoreContainer or inputView for null after that.
 */
package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class LinkCommentFragment$$ViewBinder<T extends LinkCommentFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(t);
        t.mListView = finder.castView((View)finder.findRequiredView(o, R.id.comment_list, "field 'mListView'"), R.id.comment_list, "field 'mListView'");
        t.mLoadMoreContainer = finder.castView((View)finder.findRequiredView(o, R.id.load_more_container, "field 'mLoadMoreContainer'"), R.id.load_more_container, "field 'mLoadMoreContainer'");
        t.inputView = finder.castView((View)finder.findRequiredView(o, R.id.inputView, "field 'inputView'"), R.id.inputView, "field 'inputView'");
        return unbinder;
    }

    protected static class InnerUnbinder<T extends LinkCommentFragment> implements Unbinder {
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
         * Nulling the fields drops the fragment's references to the views once its view is
         * destroyed.
         */
        protected void unbind(T t) {
            t.mListView = null;
            t.mLoadMoreContainer = null;
            t.inputView = null;
        }
    }
}
