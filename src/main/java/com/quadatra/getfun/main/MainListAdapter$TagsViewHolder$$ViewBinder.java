/*
 * Binds the three views of the hot tags row (category text, horizontal tag list and category
 * header layout) by id from a source view, casting each to its field type. It returns an
 * InnerUnbinder that nulls the same three fields, and it may be unbound only once.
 */
package com.quadatra.getfun.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class MainListAdapter$TagsViewHolder$$ViewBinder<T extends MainListAdapter$TagsViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.category, "field 'category'");
        target.category = finder.castView(view, R.id.category, "field 'category'");
        view = finder.findRequiredView(source, R.id.mainlist_item_tags_hlv, "field 'hlView'");
        target.hlView = finder.castView(view, R.id.mainlist_item_tags_hlv, "field 'hlView'");
        view = finder.findRequiredView(source, R.id.category_layout, "field 'cateGoryLayout'");
        target.cateGoryLayout = finder.castView(view, R.id.category_layout, "field 'cateGoryLayout'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MainListAdapter$TagsViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The target is cleared after the first unbind, so it serves as the marker that makes
            // a repeated unbind throw.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.category = null;
            target.hlView = null;
            target.cateGoryLayout = null;
        }
    }
}
