/*
 * Connects a CommentDetailFragment to its inflated layout: bind finds five required views by id,
 * casts them into the fragment's fields, and attaches debounced click listeners to the publish and
 * mention views, both of which call the fragment's OnClick. It returns a FragmentUnbinder that
 * keeps those two views, so unbind can later detach their listeners and null every bound field;
 * unbind may run only once per bind.
 */
package com.quadatra.getfun.module.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

// Generated code from Butter Knife. Do not modify!
public class CommentDetailFragment$$ViewBinder<T extends CommentDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created first so that the two clickable views can be recorded on it as they are bound.
    FragmentUnbinder<T> unbinder = createUnbinder(target);
    target.etInputText = finder.castView(
        finder.<View>findRequiredView(source, R.id.et_input_text, "field 'etInputText'"),
        R.id.et_input_text, "field 'etInputText'");
    View view;
    view = finder.<View>findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'OnClick'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    // Kept here so clearFields can still reach this view after the fragment's own field has been
    // nulled.
    unbinder.publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.<View>findRequiredView(source, R.id.ic_at, "field 'icAt' and method 'OnClick'");
    target.icAt = finder.castView(view, R.id.ic_at, "field 'icAt'");
    unbinder.atView = view;
    // Butter Knife's debouncing listener drops a click that arrives too soon after the previous
    // one, so a quick double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.OnClick(p0);
      }
    });
    target.mListView = finder.castView(
        finder.<View>findRequiredView(source, R.id.lv_fragment_detail, "field 'mListView'"),
        R.id.lv_fragment_detail, "field 'mListView'");
    target.rlComment = finder.castView(
        finder.<View>findRequiredView(source, R.id.rl_comment, "field 'rlComment'"),
        R.id.rl_comment, "field 'rlComment'");
    return unbinder;
  }

  protected FragmentUnbinder<T> createUnbinder(T target) {
    return new FragmentUnbinder<T>(target);
  }

  protected static class FragmentUnbinder<T extends CommentDetailFragment> implements Unbinder {
    private T fragment;

    View publishView;

    View atView;

    protected FragmentUnbinder(T target) {
      this.fragment = target;
    }

    @Override public final void unbind() {
      // A second unbind fails here, because the first one sets fragment to null below.
      if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(fragment);
      fragment = null;
    }

    protected void clearFields(T target) {
      target.etInputText = null;

      // Uses the kept view and not target.tvPublish, because that field is set to null on the next
      // line.
      publishView.setOnClickListener(null);
      target.tvPublish = null;

      atView.setOnClickListener(null);
      target.icAt = null;

      target.mListView = null;
      target.rlComment = null;
    }
  }
}
