/*
 * Binds and clears the single title TextView of a comment-list title-row holder. bind looks up the
 * required view by id, casts it into the holder's title field and returns an unbinder that keeps
 * the holder; unbind nulls the field and works only once.
 */
package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentAdapter$TitleViewHolder$$ViewBinder<T extends CommentAdapter.TitleViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(t);
        t.title = finder.castView((View)finder.findRequiredView(o, R.id.title, "field 'title'"), R.id.title, "field 'title'");
        return unbinder;
    }

    protected static class InnerUnbinder<T extends CommentAdapter.TitleViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second unbind call throws, because the first call set target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T t) {
            t.title = null;
        }
    }
}
