/*
 * Binds ModifyDescriptionFragment's editable text view and its length counter into its fields and
 * returns an Unbinder that nulls both again; bind creates the unbinder first, then looks up and
 * casts each required view by id.
 */
package com.quadatra.getfun.module.my;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ModifyDescriptionFragment$$ViewBinder<T extends ModifyDescriptionFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        // The description field is looked up under R.id.name, the same id its @BindView names.
        target.description = finder.castView(finder.findRequiredView(source, R.id.name, "field 'description'"), R.id.name, "field 'description'");
        target.textLength = finder.castView(finder.findRequiredView(source, R.id.textLength, "field 'textLength'"), R.id.textLength, "field 'textLength'");
        return unbinder;
    }

    protected ModifyDescriptionUnbinder<T> createUnbinder(T target) {
        return new ModifyDescriptionUnbinder<>(target);
    }

    protected static class ModifyDescriptionUnbinder<T extends ModifyDescriptionFragment> implements Unbinder {
        private T target;

        protected ModifyDescriptionUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is nulled after the first call, so calling unbind a second time throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.description = null;
            target.textLength = null;
        }
    }
}
