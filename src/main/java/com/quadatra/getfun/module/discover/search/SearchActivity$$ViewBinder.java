/*
 * Binds SearchActivity to its search views. bind looks up the input field, the clear icon and the
 * cancel button, and stores the first two in the activity's fields. Text changes in the input go
 * to onSearchTextChanged, and taps on the other two go to clearKeyWord and onCancelClick. All
 * three views are also kept on the unbinder, so unbinding can detach their listeners and set the
 * activity's fields to null, once only.
 */
package com.quadatra.getfun.module.discover.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.edt_search_input, "field 'edtSearchInput' and method 'onSearchTextChanged'");
    target.edtSearchInput = finder.castView(view, R.id.edt_search_input, "field 'edtSearchInput'");
    // Kept on the unbinder so unbindViews reaches the view itself, not the activity field it is
    // about to clear.
    unbinder.editView = view;
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(
          CharSequence s,
          int start,
          int before,
          int count
      ) {
        // Only onTextChanged forwards anything. Every change arrives here, including those made by
        // setText in clearKeyWord and setKeyword.
        target.onSearchTextChanged(s);
      }

      @Override
      public void beforeTextChanged(
          CharSequence s,
          int start,
          int count,
          int after
      ) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    });
    view = finder.findRequiredView(source, R.id.iv_search_input_clear, "field 'ivSearchInputClear' and method 'clearKeyWord'");
    target.ivSearchInputClear = finder.castView(view, R.id.iv_search_input_clear, "field 'ivSearchInputClear'");
    unbinder.clearView = view;
    // DebouncingOnClickListener ignores quick repeat clicks, so a fast double tap runs
    // clearKeyWord only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.clearKeyWord();
      }
    });
    // The cancel view has no field in the activity. Only its click handler is wired.
    view = finder.findRequiredView(source, R.id.tv_search_cancel, "method 'onCancelClick'");
    unbinder.cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onCancelClick();
      }
    });
    return unbinder;
  }

  protected SearchActivityUnbinder<T> createUnbinder(T target) {
    return new SearchActivityUnbinder<T>(target);
  }

  protected static class SearchActivityUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    View editView;

    View clearView;

    View cancelView;

    protected SearchActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call fails here before any
      // listener is touched.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      ((TextView) editView).addTextChangedListener(null);
      target.edtSearchInput = null;

      clearView.setOnClickListener(null);
      target.ivSearchInputClear = null;

      cancelView.setOnClickListener(null);
    }
  }
}
