/*
 * Binds the nine view fields of OthersProfileFragment to views looked up by id in a source, and
 * returns an unbinder that nulls them again. bind fetches each required view through the Finder,
 * casts it to the field's declared type and assigns it to the target. The ViewUnbinder it returns
 * keeps the target until unbind clears every field. After that, a second unbind throws
 * IllegalStateException.
 */
package com.quadatra.getfun.module.my;

import android.support.v4.widget.SwipeRefreshLayout;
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

public class OthersProfileFragment$$ViewBinder<T extends OthersProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder comes from the overridable createUnbinder, so a subclass can supply one that
    // clears extra fields. It is returned only after all nine fields are assigned.
    OthersProfileFragment$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    // findRequiredView throws rather than returning null when the id is absent. The quoted field
    // name is the text it reports, so each string must match the field assigned next.
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'");
    // castView converts the found View to the field's declared type, here SwipeRefreshLayout.
    target.mSwipeLayout = finder.castView(view, R.id.swipeRefresh, "field 'mSwipeLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'");
    target.etInputText = finder.castView(view, R.id.et_input_text, "field 'etInputText'");
    view = finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'");
    target.tvPublish = finder.castView(view, R.id.tv_publish, "field 'tvPublish'");
    view = finder.findRequiredView(source, R.id.ic_at, "field 'icAt'");
    target.icAt = finder.castView(view, R.id.ic_at, "field 'icAt'");
    view = finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'");
    target.rlComment = finder.castView(view, R.id.rl_comment, "field 'rlComment'");
    view = finder.findRequiredView(source, R.id.rl_actionBar, "field 'actionBar'");
    target.actionBar = finder.castView(view, R.id.rl_actionBar, "field 'actionBar'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'back'");
    target.back = finder.castView(view, R.id.iv_back, "field 'back'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.tv_title, "field 'mTitle'");
    return viewBinding;
  }

  protected OthersProfileFragment$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new OthersProfileFragment$$ViewBinder.ViewUnbinder<>(target);
  }

  /**
   * Holds the fragment only between bind and unbind.
   */
  protected static class ViewUnbinder<T extends OthersProfileFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks an unbinder that has already run, so calling unbind twice fails
      // loudly.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      // Dropping the reference after clearing releases the fragment and arms the check above.
      target = null;
    }

    protected void clearFields(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
      target.actionBar = null;
      target.back = null;
      target.mTitle = null;
    }
  }
}
