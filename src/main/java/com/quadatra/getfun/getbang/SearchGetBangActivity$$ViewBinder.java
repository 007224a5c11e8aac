/*
 * Binds the search screen's text field, cancel and delete buttons, list, load-more container and
 * progress bar onto the activity. Clicks on cancel, delete and the back button all go to the
 * activity's single onClick. Every view is required, so a layout missing one of these ids fails
 * the bind. The listeners are DebouncingOnClickListener instances, which ignore a click that
 * follows another too closely. The returned unbinder clears the six fields once, throws
 * IllegalStateException on a second call, and leaves the click listeners in place.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class SearchGetBangActivity$$ViewBinder<T extends SearchGetBangActivity> implements ViewBinder<T> {
  /**
   * target is final because the click listeners below capture it.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.search_edit_text, "field 'editText'");
    target.editText = finder.castView(view, R.id.search_edit_text, "field 'editText'");
    // This one lookup both fills the cancle field and attaches the click handler, so a single id
    // serves both roles.
    view = finder.findRequiredView(source, R.id.search_cancle, "field 'cancle' and method 'onClick'");
    target.cancle = finder.castView(view, R.id.search_cancle, "field 'cancle'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.list_view, "field 'listView'");
    view = finder.findRequiredView(source, R.id.load_more_container, "field 'loadMoreContainer'");
    target.loadMoreContainer = finder.castView(view, R.id.load_more_container, "field 'loadMoreContainer'");
    view = finder.findRequiredView(source, R.id.search_delete, "field 'deleteButton' and method 'onClick'");
    target.deleteButton = finder.castView(view, R.id.search_delete, "field 'deleteButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.m_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.m_progress_bar, "field 'mProgressBar'");
    // The back button is bound only for its click, so no field is set and unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.result_back_button, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    return unbinder;
  }

  protected static class InnerUnbinder<T extends SearchGetBangActivity> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears only the fields; the listeners set in bind stay on their views.
     */
    protected void unbind(T target) {
      target.editText = null;
      target.cancle = null;
      target.listView = null;
      target.loadMoreContainer = null;
      target.deleteButton = null;
      target.mProgressBar = null;
    }
  }
}
