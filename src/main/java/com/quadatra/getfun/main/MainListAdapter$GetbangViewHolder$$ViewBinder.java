/*
 * Fills a groups row holder with its header layout and three group slots, each found by id in the
 * source view and cast to the field's type, then returns an InnerUnbinder for the same target.
 * Calling that unbinder once nulls the four fields. Calling it again throws IllegalStateException,
 * because it drops the target after the first call.
 */
package com.quadatra.getfun.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MainListAdapter$GetbangViewHolder$$ViewBinder<T extends MainListAdapter$GetbangViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is made up front and returned only if all four lookups succeed. A missing
        // id throws from findRequiredView, with the field name in the message.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.mainlist_item_recommend_list_layout, "field 'recommendLayout'");
        target.recommendLayout = finder.castView(view, R.id.mainlist_item_recommend_list_layout, "field 'recommendLayout'");
        view = finder.findRequiredView(source, R.id.getbang1, "field 'getbang1'");
        target.getbang1 = finder.castView(view, R.id.getbang1, "field 'getbang1'");
        view = finder.findRequiredView(source, R.id.getbang2, "field 'getbang2'");
        target.getbang2 = finder.castView(view, R.id.getbang2, "field 'getbang2'");
        view = finder.findRequiredView(source, R.id.getbang3, "field 'getbang3'");
        target.getbang3 = finder.castView(view, R.id.getbang3, "field 'getbang3'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MainListAdapter$GetbangViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * This list must stay in step with the fields bind sets.
         */
        protected void unbind(T target) {
            target.recommendLayout = null;
            target.getbang1 = null;
            target.getbang2 = null;
            target.getbang3 = null;
        }
    }
}
