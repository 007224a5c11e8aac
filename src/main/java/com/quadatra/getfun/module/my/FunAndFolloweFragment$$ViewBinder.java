/*
 * Binds the three required views of FunAndFolloweFragment from a source view into its fields and
 * returns an Unbinder that nulls them again. bind creates the unbinder first, then looks up each
 * id through the Finder and casts the view to the field's type. The unbinder keeps the target only
 * until its single unbind call.
 */
package com.quadatra.getfun.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class FunAndFolloweFragment$$ViewBinder<T extends FunAndFolloweFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // findRequiredView takes the field description so a missing id can be reported by field
        // name.
        target.list = finder.castView(finder.findRequiredView(source, R.id.list, "field 'list'"), R.id.list, "field 'list'");
        target.mContentNullView = finder.castView(finder.findRequiredView(source, R.id.contentNullView, "field 'mContentNullView'"), R.id.contentNullView, "field 'mContentNullView'");
        target.mProgress = finder.castView(finder.findRequiredView(source, R.id.progress, "field 'mProgress'"), R.id.progress, "field 'mProgress'");
        return unbinder;
    }

    protected FunAndFolloweUnbinder<T> createUnbinder(T target) {
        return new FunAndFolloweUnbinder<>(target);
    }

    protected static class FunAndFolloweUnbinder<T extends FunAndFolloweFragment> implements Unbinder {
        private T target;

        protected FunAndFolloweUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first call, so calling unbind a second time throws
            // instead of clearing fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.list = null;
            target.mContentNullView = null;
            target.mProgress = null;
        }
    }
}
