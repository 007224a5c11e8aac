/*
 * Binds the single rvRecommendUsers field of a recommend-user row holder and returns an unbinder
 * that nulls it. bind must succeed before there is an unbinder to call. unbind may then run only
 * once, since a second call finds target already cleared and throws.
 */
package com.quadatra.getfun.module.main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import android.support.v7.widget.RecyclerView;

public class HomeAdapter$RecommendUserViewHolder$$ViewBinder<T extends HomeAdapter.RecommendUserViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RecommendUserViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // A source without rv_recommend_users makes bind throw before any unbinder is returned.
    view = finder.findRequiredView(source, R.id.rv_recommend_users, "field 'rvRecommendUsers'");
    target.rvRecommendUsers = finder.castView(view, R.id.rv_recommend_users, "field 'rvRecommendUsers'");
    return unbinder;
  }

  protected RecommendUserViewHolderUnbinder<T> createUnbinder(T target) {
    return new RecommendUserViewHolderUnbinder<>(target);
  }

  protected static class RecommendUserViewHolderUnbinder<T extends HomeAdapter.RecommendUserViewHolder> implements Unbinder {
    private T target;

    protected RecommendUserViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.rvRecommendUsers = null;
    }
  }
}
