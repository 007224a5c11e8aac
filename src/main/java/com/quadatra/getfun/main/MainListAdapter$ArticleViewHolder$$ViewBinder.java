/*
 * Finds each view of an article row by id inside a source view, casts it to the matching holder
 * field's type and stores it in that field. bind does this once per id in a fixed order and
 * returns an InnerUnbinder that wraps the same target. That unbinder's unbind sets every one of
 * those fields back to null, and it may be called only once. The field-name strings passed with
 * each id go into the errors raised when a view is missing or has the wrong type.
 */
package com.quadatra.getfun.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

/**
 * T may be the holder class or a subclass of it. Every field reached through it is
 * package-private, so this binder has to stay in the holder's package.
 */
public class MainListAdapter$ArticleViewHolder$$ViewBinder<T extends MainListAdapter$ArticleViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and wraps the same target. It is returned only
        // if every lookup and cast below succeeds. Any failure throws out of bind and leaves the
        // fields assigned up to that point in place.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView throws when source has no view with this id. The description string
        // names the field in that error.
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
        // castView checks the found view against the field's declared type, here AvatarView, and
        // throws on a mismatch instead of assigning.
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        view = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = finder.castView(view, R.id.name, "field 'name'");
        view = finder.findRequiredView(source, R.id.time, "field 'time'");
        target.time = finder.castView(view, R.id.time, "field 'time'");
        view = finder.findRequiredView(source, R.id.mainlist_item_send_again, "field 'sendAgain'");
        target.sendAgain = finder.castView(view, R.id.mainlist_item_send_again, "field 'sendAgain'");
        view = finder.findRequiredView(source, R.id.imageList, "field 'imageList'");
        target.imageList = finder.castView(view, R.id.imageList, "field 'imageList'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.summary, "field 'summary'");
        target.summary = finder.castView(view, R.id.summary, "field 'summary'");
        view = finder.findRequiredView(source, R.id.fun_count, "field 'funCount'");
        target.funCount = finder.castView(view, R.id.fun_count, "field 'funCount'");
        view = finder.findRequiredView(source, R.id.comment_count, "field 'commentCount'");
        target.commentCount = finder.castView(view, R.id.comment_count, "field 'commentCount'");
        view = finder.findRequiredView(source, R.id.mainlist_unlike, "field 'unlike'");
        target.unlike = finder.castView(view, R.id.mainlist_unlike, "field 'unlike'");
        view = finder.findRequiredView(source, R.id.mainlist_item_layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.mainlist_item_layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.imageView, "field 'titleImg'");
        target.titleImg = finder.castView(view, R.id.imageView, "field 'titleImg'");
        view = finder.findRequiredView(source, R.id.mainlist_item_image_layout, "field 'titleImgLayout'");
        target.titleImgLayout = finder.castView(view, R.id.mainlist_item_image_layout, "field 'titleImgLayout'");
        view = finder.findRequiredView(source, R.id.mainlist_item_gif_btn, "field 'gifBtn'");
        target.gifBtn = finder.castView(view, R.id.mainlist_item_gif_btn, "field 'gifBtn'");
        view = finder.findRequiredView(source, R.id.mainlist_item_comment_layout, "field 'commentLayout'");
        target.commentLayout = finder.castView(view, R.id.mainlist_item_comment_layout, "field 'commentLayout'");
        view = finder.findRequiredView(source, R.id.mainlist_item_comment_content, "field 'commentContent'");
        target.commentContent = finder.castView(view, R.id.mainlist_item_comment_content, "field 'commentContent'");
        view = finder.findRequiredView(source, R.id.mainlist_item_comment_username, "field 'commentUsername'");
        target.commentUsername = finder.castView(view, R.id.mainlist_item_comment_username, "field 'commentUsername'");
        view = finder.findRequiredView(source, R.id.mainlist_item_user, "field 'mainlistUserLayout'");
        // The user area is declared as a plain View, so the found view is stored as is, with no
        // cast.
        target.mainlistUserLayout = view;
        view = finder.findRequiredView(source, R.id.mainlist_item_upload_progress, "field 'uploadProgress'");
        target.uploadProgress = finder.castView(view, R.id.mainlist_item_upload_progress, "field 'uploadProgress'");
        return unbinder;
    }

    /**
     * A subclass can override this to return its own InnerUnbinder that also clears fields it
     * adds.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MainListAdapter$ArticleViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target doubles as the "already unbound" flag. It is nulled after clearing, so a
            // second call fails here instead of clearing again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * This must clear exactly the fields bind assigns. A field added to bind but not here
         * would keep holding its view after unbind.
         */
        protected void unbind(T target) {
            target.avatar = null;
            target.name = null;
            target.time = null;
            target.sendAgain = null;
            target.imageList = null;
            target.title = null;
            target.summary = null;
            target.funCount = null;
            target.commentCount = null;
            target.unlike = null;
            target.layout = null;
            target.titleImg = null;
            target.titleImgLayout = null;
            target.gifBtn = null;
            target.commentLayout = null;
            target.commentContent = null;
            target.commentUsername = null;
            target.mainlistUserLayout = null;
            target.uploadProgress = null;
        }
    }
}
