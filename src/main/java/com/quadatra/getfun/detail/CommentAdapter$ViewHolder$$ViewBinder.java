/*
 * Fills the five view fields of a comment-row holder from its row view and returns an unbinder
 * that later nulls them. Four fields are cast to their declared view types. The unbinder keeps the
 * holder until unbind, which clears every field once and throws on any later call.
 */
package com.quadatra.getfun.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T t, final Object o) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(t);
        t.parentView = finder.castView((View)finder.findRequiredView(o, R.id.parent_view, "field 'parentView'"), R.id.parent_view, "field 'parentView'");
        t.commentCount = finder.castView((View)finder.findRequiredView(o, R.id.comment_count, "field 'commentCount'"), R.id.comment_count, "field 'commentCount'");
        // The field is declared as a plain View, so it is assigned without castView.
        t.childLayout = (View)finder.findRequiredView(o, R.id.child_layout, "field 'childLayout'");
        t.childAvatar = finder.castView((View)finder.findRequiredView(o, R.id.child_avatar, "field 'childAvatar'"), R.id.child_avatar, "field 'childAvatar'");
        t.childUserName = finder.castView((View)finder.findRequiredView(o, R.id.child_user_name, "field 'childUserName'"), R.id.child_user_name, "field 'childUserName'");
        return unbinder;
    }

    protected static class InnerUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulling target after the fields are cleared makes a repeated unbind fail at once
            // instead of touching a released holder.
            target = null;
        }

        protected void unbind(T t) {
            t.parentView = null;
            t.commentCount = null;
            t.childLayout = null;
            t.childAvatar = null;
            t.childUserName = null;
        }
    }
}
