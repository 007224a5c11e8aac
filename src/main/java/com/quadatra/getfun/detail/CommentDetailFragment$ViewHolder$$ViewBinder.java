/*
 * Binds the single comment item view of the detail fragment's ViewHolder from a row view and
 * returns an unbinder that clears it. bind casts the required view to the field type, and the
 * unbinder keeps the holder until its first unbind and throws on any later call.
 */
package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentDetailFragment$ViewHolder$$ViewBinder<T extends CommentDetailFragment.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(t);
        t.commentItem = finder.castView((View)finder.findRequiredView(o, R.id.comment, "field 'commentItem'"), R.id.comment, "field 'commentItem'");
        return unbinder;
    }

    protected static class InnerUnbinder<T extends CommentDetailFragment.ViewHolder> implements Unbinder {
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
         * commentItem is the only bound field, so it is the only field cleared.
         */
        protected void unbind(T t) {
            t.commentItem = null;
        }
    }
}
