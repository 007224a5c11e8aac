/*
 * Looks up five required views of a SearchContentFeedFragment by id under a layout root, casts
 * each one to its field type and stores it on the fragment. It then returns an unbinder that holds
 * the fragment. Calling unbind on that result sets the same five fields back to null, and a second
 * call throws.
 */
package com.quadatra.getfun.module.discover.search;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SearchContentFeedFragment$$ViewBinder<T extends SearchContentFeedFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and only keeps the target; it does not touch any field until
    // unbind runs.
    BindingUnbinder<T> result = createUnbinder(target);

    // Each lookup passes the id and the field name, so a missing view or a view of another type
    // fails with a message that names the field.
    target.mListView = (StickyListHeadersListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.etInputText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'"), R.id.et_input_text, "field 'etInputText'");
    target.tvPublish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
    target.icAt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_at, "field 'icAt'"), R.id.ic_at, "field 'icAt'");
    target.rlComment = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'"), R.id.rl_comment, "field 'rlComment'");

    return result;
  }

  /**
   * Overridable hook, so a subclass can supply its own unbinder, for example one that clears extra
   * fields.
   */
  protected BindingUnbinder<T> createUnbinder(T target) {
    return new BindingUnbinder<>(target);
  }

  protected static class BindingUnbinder<T extends SearchContentFeedFragment> implements Unbinder {
    private T target;

    protected BindingUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target means the bindings were already cleared, so unbind works exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Must null the same fields that bind assigns; a field added to bind but not here keeps its
     * view after unbind.
     */
    protected void clearViews(T target) {
      target.mListView = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
    }
  }
}
