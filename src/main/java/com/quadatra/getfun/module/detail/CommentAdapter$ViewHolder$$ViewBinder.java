/*
 * Fills the four view fields of CommentAdapter.ViewHolder from a view tree by resource id and
 * clears them again. bind finds the avatar, user name, publish time and comment views as required
 * views, casts each one to its field type, and returns an unbinder that holds the target. unbind
 * sets those four fields back to null and then forgets the target, so a second call throws
 * IllegalStateException. Adding a bound field to ViewHolder means adding it both to bind and to
 * clearViews.
 */
package com.quadatra.getfun.module.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.AtUserTextView;
import com.quadatra.getfun.view.GreyAvatarView;

public class CommentAdapter$ViewHolder$$ViewBinder<T extends CommentAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        CommentViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.gavAvatar = (GreyAvatarView) finder.castView((View) finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'"), R.id.gav_avatar, "field 'gavAvatar'");
    target.tvUserName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_user_name, "field 'tvUserName'"), R.id.tv_user_name, "field 'tvUserName'");
    target.tvPublishTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_publish_time, "field 'tvPublishTime'"), R.id.tv_publish_time, "field 'tvPublishTime'");
    target.atvComment = (AtUserTextView) finder.castView((View) finder.findRequiredView(source, R.id.atv_comment, "field 'atvComment'"), R.id.atv_comment, "field 'atvComment'");
    return unbinder;
    }

    /**
     * A subclass can override this to return an unbinder whose clearViews resets more fields.
     */
    protected CommentViewHolderUnbinder<T> createUnbinder(T target) {
        return new CommentViewHolderUnbinder<>(target);
        }

    protected static class CommentViewHolderUnbinder<T extends CommentAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected CommentViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target means unbind has already run, so calling it twice is an error.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Nulling the fields releases the holder's references to the views of a discarded row.
         */
        protected void clearViews(T target) {
            target.gavAvatar = null;
            target.tvUserName = null;
            target.tvPublishTime = null;
            target.atvComment = null;
        }
    }
}
