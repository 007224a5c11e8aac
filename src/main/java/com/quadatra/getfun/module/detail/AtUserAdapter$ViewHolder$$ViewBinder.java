/*
 * Fills the two view fields of AtUserAdapter.ViewHolder from a view tree by resource id and clears
 * them again. bind finds gav_avatar and tv_nickName as required views, casts them to the field
 * types, and returns an unbinder that holds the target. The unbinder's unbind sets those fields
 * back to null and can run only once; a second call throws IllegalStateException.
 */
package com.quadatra.getfun.module.detail;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.GreyAvatarView;

public class AtUserAdapter$ViewHolder$$ViewBinder<T extends AtUserAdapter.ViewHolder> implements ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        AtUserViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.gavAvatar = (GreyAvatarView) finder.castView((View) finder.findRequiredView(source, R.id.gav_avatar, "field 'gavAvatar'"), R.id.gav_avatar, "field 'gavAvatar'");
    target.tvNickName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nickName, "field 'tvNickName'"), R.id.tv_nickName, "field 'tvNickName'");
    return unbinder;
    }

    /**
     * A subclass can override this to return an unbinder whose clearViews also resets extra
     * fields.
     */
    protected AtUserViewHolderUnbinder<T> createUnbinder(T target) {
        return new AtUserViewHolderUnbinder<>(target);
        }

    protected static class AtUserViewHolderUnbinder<T extends AtUserAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected AtUserViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target means unbind has already run, because a successful unbind drops its
            // reference to the target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.gavAvatar = null;
            target.tvNickName = null;
        }
    }
}
