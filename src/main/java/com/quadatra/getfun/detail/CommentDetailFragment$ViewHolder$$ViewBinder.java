package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the comment item view of a detail row. The lookup is required, so the layout must contain
 * this id.
 */
public class CommentDetailFragment$ViewHolder$$ViewBinder<T extends CommentDetailFragment$ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T t, final Object o) {
        t.commentItem = finder.castView((View)finder.findRequiredView(o, 2131558538, "field 'commentItem'"), 2131558538, "field 'commentItem'");
    }

    @Override
    public void unbind(final T t) {
        // Drops the reference when the binding is released.
        t.commentItem = null;
    }
}
