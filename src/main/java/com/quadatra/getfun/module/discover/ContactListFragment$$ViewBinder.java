/*
 * Binds the four views a contact-list fragment keeps, looking each up by id in the given source,
 * and returns an unbinder that later sets them back to null. bind runs findRequiredView then
 * castView for each field and stores the result on the target. createUnbinder is a hook that a
 * subclass can override to supply its own unbinder. The unbinder keeps the target until its single
 * allowed unbind call.
 */
package com.quadatra.getfun.module.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.ContentNullView;

public class ContactListFragment$$ViewBinder<T extends com.quadatra.getfun.module.discover.ContactListFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is made first but returned only after every field is set; if a required id is
    // missing, findRequiredView throws and no unbinder is returned.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.list, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.tv_tip, "field 'tip'");
    target.tip = finder.castView(view, R.id.tv_tip, "field 'tip'");
    view = finder.findRequiredView(source, R.id.contentNullView, "field 'contentNullView'");
    target.contentNullView = finder.castView(view, R.id.contentNullView, "field 'contentNullView'");
    view = finder.findRequiredView(source, R.id.loadingProgress, "field 'loadingProgress'");
    target.loadingProgress = finder.castView(view, R.id.loadingProgress, "field 'loadingProgress'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<>(target);
  }

  protected static class FragmentUnbinder<T extends com.quadatra.getfun.module.discover.ContactListFragment> implements Unbinder {
    private T target;

    protected FragmentUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must clear every field that bind sets; a subclass unbinder can override it to clear more.
     */
    protected void clearFields(T target) {
      target.mListView = null;
      target.tip = null;
      target.contentNullView = null;
      target.loadingProgress = null;
    }
  }
}
