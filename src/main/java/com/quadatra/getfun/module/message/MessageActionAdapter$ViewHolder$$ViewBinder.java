/*
 * Binds the six views of a follower activity row into a MessageActionAdapter.ViewHolder. bind
 * looks up each id in turn, casts the view to the field's type and assigns it. The returned
 * Unbinder later sets all six fields to null. Every lookup goes through findRequiredView, so a row
 * layout that lacks any of these ids fails at bind time instead of leaving a null field.
 */
package com.quadatra.getfun.module.message;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.view.GridViewInListView;

public class MessageActionAdapter$ViewHolder$$ViewBinder<T extends MessageActionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar'");
    target.avatar = (SimpleDraweeView) finder.castView(view, R.id.sdv_avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'");
    target.nickName = (TextView) finder.castView(view, R.id.tv_nickname, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.tv_description, "field 'description'");
    target.description = (TextView) finder.castView(view, R.id.tv_description, "field 'description'");
    view = finder.findRequiredView(source, R.id.tv_time, "field 'time'");
    target.time = (TextView) finder.castView(view, R.id.tv_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.gridView, "field 'mGridView'");
    // mGridView is the view that getView later gives a nested user or content adapter.
    target.mGridView = (GridViewInListView) finder.castView(view, R.id.gridView, "field 'mGridView'");
    view = finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'");
    target.darenTag = (SimpleDraweeView) finder.castView(view, R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<>(target);
  }

  protected static class ViewHolderUnbinder<T extends MessageActionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // unbind works only once, because target is set to null only after releaseFields has run on
      // it.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      this.target = null;
    }

    /**
     * This must list the same fields that bind assigns; otherwise a view stays reachable from the
     * holder after unbind.
     */
    protected void releaseFields(T target) {
      target.avatar = null;
      target.nickName = null;
      target.description = null;
      target.time = null;
      target.mGridView = null;
      target.darenTag = null;
    }
  }
}
