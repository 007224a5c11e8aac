package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Binds every child view of a comment row. Each lookup is required, so a layout missing any of
 * these ids fails at bind time.
 */
public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter$ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T t, final Object o) {
        t.parentView = finder.castView((View)finder.findRequiredView(o, 2131558566, "field 'parentView'"), 2131558566, "field 'parentView'");
        t.commentCount = finder.castView((View)finder.findRequiredView(o, 2131558515, "field 'commentCount'"), 2131558515, "field 'commentCount'");
        // childLayout is kept as a plain View and needs no cast, since only its visibility is
        // changed.
        t.childLayout = (View)finder.findRequiredView(o, 2131558567, "field 'childLayout'");
        t.childAvatar = finder.castView((View)finder.findRequiredView(o, 2131558568, "field 'childAvatar'"), 2131558568, "field 'childAvatar'");
        t.childUserName = finder.castView((View)finder.findRequiredView(o, 2131558569, "field 'childUserName'"), 2131558569, "field 'childUserName'");
    }

    @Override
    public void unbind(final T t) {
        // Drops every view reference so a reused or destroyed row is not held.
        t.parentView = null;
        t.commentCount = null;
        t.childLayout = null;
        t.childAvatar = null;
        t.childUserName = null;
    }
}
