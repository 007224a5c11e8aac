/*
 * Butter Knife binder for SearchWordRankAdapter.ViewHolder. It finds the required tv_rank and
 * tv_word views in the source, casts them into the holder's rank and word fields, and returns an
 * unbinder that sets both back to null. A missing view makes findRequiredView fail with a message
 * naming the field.
 */
package com.quadatra.getfun.module.discover.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

// Generated code from Butter Knife. Do not modify!
public class SearchWordRankAdapter$ViewHolder$$ViewBinder<T extends SearchWordRankAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchWordRankAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_rank, "field 'rank'");
    target.rank = finder.castView(view, R.id.tv_rank, "field 'rank'");
    view = finder.findRequiredView(source, R.id.tv_word, "field 'word'");
    target.word = finder.castView(view, R.id.tv_word, "field 'word'");
    return viewBinding;
  }

  protected SearchWordRankAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<T> createUnbinder(T target) {
    return new SearchWordRankAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends SearchWordRankAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after the first unbind, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.rank = null;
      target.word = null;
    }
  }
}
