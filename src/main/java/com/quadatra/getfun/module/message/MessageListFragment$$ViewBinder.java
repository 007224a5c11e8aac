package com.quadatra.getfun.module.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.ContentNullView;

/**
 * Binds MessageListFragment's swipe layout, list and empty view. Each id is required at bind time.
 */
public class MessageListFragment$$ViewBinder<T extends MessageListFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The target is captured before assignment so clearFields nulls the same instance.
        MessageListFragmentUnbinder unbinder = createUnbinder(target);

        target.mSwipeLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
        target.mListView = finder.castView((View) finder.findRequiredView(source, R.id.list, "field 'mListView'"), R.id.list, "field 'mListView'");
        target.contentNullView = finder.castView((View) finder.findRequiredView(source, R.id.contentNullView, "field 'contentNullView'"), R.id.contentNullView, "field 'contentNullView'");
        return unbinder;
    }

    protected MessageListFragmentUnbinder<T> createUnbinder(T target) {
        return new MessageListFragmentUnbinder<>(target);
    }

    /**
     * Unbinding drops view references after onDestroyView; calling it twice throws.
     */
    protected static class MessageListFragmentUnbinder<T extends MessageListFragment> implements Unbinder {
        private T target;

        protected MessageListFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.mSwipeLayout = null;
            target.mListView = null;
            target.contentNullView = null;
        }
    }
}
