package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Same ids as the detail fragment's binder, since both layouts use the same list, container and
 * input ids.
 */
public class LinkCommentFragment$$ViewBinder<T extends LinkCommentFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(t);
        t.mListView = finder.castView((View)finder.findRequiredView(o, 2131558540, "field 'mListView'"), 2131558540, "field 'mListView'");
        t.mLoadMoreContainer = finder.castView((View)finder.findRequiredView(o, 2131558527, "field 'mLoadMoreContainer'"), 2131558527, "field 'mLoadMoreContainer'");
        t.inputView = finder.castView((View)finder.findRequiredView(o, 2131558539, "field 'inputView'"), 2131558539, "field 'inputView'");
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

        protected void unbind(T t) {
            // Releases the views when the fragment view goes away.
            t.mListView = null;
            t.mLoadMoreContainer = null;
            t.inputView = null;
        }
    }
}
