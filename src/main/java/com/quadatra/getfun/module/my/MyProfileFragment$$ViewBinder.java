/*
 * Connects a MyProfileFragment to its layout. bind looks up ten views by id in the source, casts
 * each one to its field type and stores it on the fragment. It then returns an unbinder that later
 * sets those same ten fields back to null. Each id, field name and type here must match the
 * fragment's annotated fields, and the quoted descriptions name the field when a lookup fails.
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

public class MyProfileFragment$$ViewBinder<T extends com.quadatra.getfun.module.my.MyProfileFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first and holds the target. A subclass can override createUnbinder
    // to supply its own ViewUnbinder.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the field when the id is absent, and
    // castView does the same for a view of the wrong type. A layout change therefore shows up at
    // bind time, not later as a null field.
    target.mSwipeLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.swipeRefresh, "field 'mSwipeLayout'"), R.id.swipeRefresh, "field 'mSwipeLayout'");
    target.mListView = (StickyListHeadersListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'mListView'"), R.id.listView, "field 'mListView'");
    target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'title'"), R.id.tv_title, "field 'title'");
    target.setting = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_setting, "field 'setting'"), R.id.iv_setting, "field 'setting'");
    target.etInputText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_input_text, "field 'etInputText'"), R.id.et_input_text, "field 'etInputText'");
    target.tvPublish = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_publish, "field 'tvPublish'"), R.id.tv_publish, "field 'tvPublish'");
    target.icAt = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ic_at, "field 'icAt'"), R.id.ic_at, "field 'icAt'");
    target.rlComment = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_comment, "field 'rlComment'"), R.id.rl_comment, "field 'rlComment'");
    target.back = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_back, "field 'back'"), R.id.iv_back, "field 'back'");
    target.actionBar = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.rl_actionBar, "field 'actionBar'"), R.id.rl_actionBar, "field 'actionBar'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  /**
   * Keeps a reference to the fragment only until unbind, which drops it.
   */
  protected static class ViewUnbinder<T extends com.quadatra.getfun.module.my.MyProfileFragment> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because the first call sets target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Clears exactly the ten fields that bind sets. A field added to one list must also be added
     * to the other.
     */
    protected void releaseFields(T target) {
      target.mSwipeLayout = null;
      target.mListView = null;
      target.title = null;
      target.setting = null;
      target.etInputText = null;
      target.tvPublish = null;
      target.icAt = null;
      target.rlComment = null;
      target.back = null;
      target.actionBar = null;
    }
  }
}
