/*
 * Connects the candidate GridView and the answer LinearLayout of a GuessingAnswerView to
 * mCandidateGrid and mAnswerLayout. bind finds each view by id in the source, casts it and assigns
 * it, and fails if either id is missing. The returned unbinder keeps the target until unbind nulls
 * both fields.
 */
package com.quadatra.getfun.view;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class GuessingAnswerView$$ViewBinder<T extends GuessingAnswerView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    GuessingAnswerView$$ViewBinder.GuessingAnswerViewUnbinder<T> unbinder = createUnbinder(target);
    target.mCandidateGrid = finder.castView(finder.<View>findRequiredView(source, R.id.candidate, "field 'mCandidateGrid'"), R.id.candidate, "field 'mCandidateGrid'");
    target.mAnswerLayout = finder.castView(finder.<View>findRequiredView(source, R.id.answerLayout, "field 'mAnswerLayout'"), R.id.answerLayout, "field 'mAnswerLayout'");
    return unbinder;
  }

  /**
   * Overridable hook that bind calls to get the unbinder it returns.
   */
  protected GuessingAnswerViewUnbinder<T> createUnbinder(T target) {
    return new GuessingAnswerViewUnbinder<T>(target);
  }

  protected static class GuessingAnswerViewUnbinder<T extends GuessingAnswerView> implements Unbinder {
    private T target;

    protected GuessingAnswerViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is cleared after the first unbind, so calling unbind twice throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.mCandidateGrid = null;
      target.mAnswerLayout = null;
    }
  }
}
