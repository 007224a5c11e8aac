package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds the title text view by resource id. findRequiredView fails if the layout lacks it.
 */
public class CommentAdapter$TitleViewHolder$$ViewBinder<T extends CommentAdapter$TitleViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T t, final Object o) {
        t.title = finder.castView((View)finder.findRequiredView(o, 2131558474, "field 'title'"), 2131558474, "field 'title'");
    }

    @Override
    public void unbind(final T t) {
        // Clears the reference so the holder does not keep the view alive.
        t.title = null;
    }
}
