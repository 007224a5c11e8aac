package com.quadatra.getfun.module.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

/**
 * Binds the four views of MessageActionFragment by id. A missing id makes findRequiredView throw,
 * naming the field.
 */
public class MessageActionFragment$$ViewBinder<T extends MessageActionFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first so it holds the target before any field is assigned.
        MessageActionFragmentUnbinder unbinder = createUnbinder(target);

        target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
        target.contentNullView = finder.castView((View) finder.findRequiredView(source, R.id.ll_contentNullView, "field 'contentNullView'"), R.id.ll_contentNullView, "field 'contentNullView'");
        target.goToRecommendUser = finder.castView((View) finder.findRequiredView(source, R.id.tv_go_to_recoommend_user, "field 'goToRecommendUser'"), R.id.tv_go_to_recoommend_user, "field 'goToRecommendUser'");
        return unbinder;
    }

    protected MessageActionFragmentUnbinder<T> createUnbinder(T target) {
        return new MessageActionFragmentUnbinder<>(target);
    }

    /**
     * Unbinding nulls the view fields so the fragment drops the destroyed view hierarchy.
     */
    protected static class MessageActionFragmentUnbinder<T extends MessageActionFragment> implements Unbinder {
        private T target;

        protected MessageActionFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second unbind throws. onDestroyView must therefore pair with exactly one bind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.mSwipeLayout = null;
            target.mListView = null;
            target.contentNullView = null;
            target.goToRecommendUser = null;
        }
    }
}
