/*
 * Connects ContentFeedFragment's view fields to the views in its layout, and lets them be released
 * again. bind looks up each required view by its id, casts it to the field's type and assigns it
 * to the target. It returns an unbinder that later sets those five fields back to null. The
 * unbinder works only once.
 */
package com.quadatra.getfun.module.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ContentFeedFragment$$ViewBinder<T extends ContentFeedFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, but it is returned only after all five views have
    // been found and assigned.
    ContentFeedUnbinder<T> unbinder = createUnbinder(target);
    target.mListView = finder.castView(finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.etInputText = finder.castView(finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'"), R.id.et_input_text, "field 'etInputText'");
    target.tvPublish = finder.castView(finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
    target.icAt = finder.castView(finder.findRequiredView(source, R.id.ic_at, "field 'icAt'"), R.id.ic_at, "field 'icAt'");
    target.rlComment = finder.castView(finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'"), R.id.rl_comment, "field 'rlComment'");
    return unbinder;
  }

  /**
   * This is a protected hook, so a subclass binder can return its own unbinder that also clears
   * extra fields.
   */
  protected ContentFeedUnbinder<T> createUnbinder(T target) {
    return new ContentFeedUnbinder<>(target);
  }

  /**
   * Holds the fragment until unbind is called. The target is then set to null, and that null is
   * used to detect a second call.
   */
  protected static class ContentFeedUnbinder<T extends ContentFeedFragment> implements Unbinder {
    private T target;

    protected ContentFeedUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call to unbind fails here instead of clearing the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.mListView = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
    }
  }
}
