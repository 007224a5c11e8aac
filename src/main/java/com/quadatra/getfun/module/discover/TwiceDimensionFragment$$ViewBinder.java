/*
 * Looks up ten views by resource id in the given source and assigns each to the matching field of
 * a TwiceDimensionFragment. It then returns an unbinder that nulls those same fields. Every lookup
 * goes through the Finder, so a missing required view or one of the wrong type fails the whole
 * bind, and the error names the field. The returned BindingUnbinder holds the target until unbind
 * is called once; the fragment calls it from onDestroyView, so it keeps no views after its layout
 * is gone.
 */
package com.quadatra.getfun.module.discover;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class TwiceDimensionFragment$$ViewBinder<T extends TwiceDimensionFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so it holds the target; the field assignments below do not
        // depend on it.
        BindingUnbinder<T> unbinder = createUnbinder(target);
        // Each line passes the field name as the description, so a failed lookup or cast reports
        // which field it was for.
        target.mSwipeLayout = finder.castView((SwipeRefreshLayout) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
        target.mListView = finder.castView((StickyListHeadersListView) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
        target.etInputText = finder.castView((EditText) finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'"), R.id.et_input_text, "field 'etInputText'");
        target.tvPublish = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
        target.icAt = finder.castView((ImageView) finder.findRequiredView(source, R.id.ic_at, "field 'icAt'"), R.id.ic_at, "field 'icAt'");
        target.rlComment = finder.castView((RelativeLayout) finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'"), R.id.rl_comment, "field 'rlComment'");
        target.publishButton = finder.castView((ImageView) finder.findRequiredView(source, R.id.iv_publish, "field 'publishButton'"), R.id.iv_publish, "field 'publishButton'");
        target.title = finder.castView((TextView) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
        target.cancelButton = finder.castView((ImageView) finder.findRequiredView(source, R.id.iv_cancel, "field 'cancelButton'"), R.id.iv_cancel, "field 'cancelButton'");
        target.shareButton = finder.castView((ImageView) finder.findRequiredView(source, R.id.iv_share, "field 'shareButton'"), R.id.iv_share, "field 'shareButton'");
        return unbinder;
    }

    /**
     * Protected hook so a subclass can return its own BindingUnbinder, for example one whose
     * clearFields also nulls extra fields.
     */
    protected BindingUnbinder<T> createUnbinder(T target) {
        return new BindingUnbinder<>(target);
    }

    protected static class BindingUnbinder<T extends TwiceDimensionFragment> implements Unbinder {
        private T target;

        protected BindingUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // Unbind may run only once: after the first call target is null, and a second call
            // throws instead of touching a released fragment.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        /**
         * Must null exactly the fields bind assigned; a field added to bind but not here would
         * keep its view referenced after unbind.
         */
        protected void clearFields(T target) {
            target.mSwipeLayout = null;
            target.mListView = null;
            target.etInputText = null;
            target.tvPublish = null;
            target.icAt = null;
            target.rlComment = null;
            target.publishButton = null;
            target.title = null;
            target.cancelButton = null;
            target.shareButton = null;
        }
    }
}
