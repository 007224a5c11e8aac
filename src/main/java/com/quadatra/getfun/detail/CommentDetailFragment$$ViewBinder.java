/*
 * Fills the list, load-more container and input view fields of the comment detail fragment from
 * its content view and returns an unbinder. All three views are required and cast to their field
 * types. The unbinder nulls them once and throws on a second call. The fragment calls unbind in
 * onDestroyView, after which its callbacks find these fields null.
 */
package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentDetailFragment$$ViewBinder<T extends CommentDetailFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(t);
        t.mListView = finder.castView((View)finder.findRequiredView(o, R.id.comment_list, "field 'mListView'"), R.id.comment_list, "field 'mListView'");
        t.loadMoreContainer = finder.castView((View)finder.findRequiredView(o, R.id.load_more_container, "field 'loadMoreContainer'"), R.id.load_more_container, "field 'loadMoreContainer'");
        t.inputView = finder.castView((View)finder.findRequiredView(o, R.id.inputView, "field 'inputView'"), R.id.inputView, "field 'inputView'");
        return unbinder;
    }

    protected static class InnerUnbinder<T extends CommentDetailFragment> implements Unbinder {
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
         * The fragment's reply and send callbacks check these cleared fields for null before they
         * touch any view.
         */
        protected void unbind(T t) {
            t.mListView = null;
            t.loadMoreContainer = null;
            t.inputView = null;
        }
    }
}
