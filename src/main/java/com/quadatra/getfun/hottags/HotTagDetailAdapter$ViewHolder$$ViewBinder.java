/*
 * Fills the eight view fields of the holder shared by article and vote rows, including the PK
 * logo, and returns an unbinder that sets them back to null. Each field is found by id in the
 * source view and cast to its declared type. A missing id or a wrong type stops binding with an
 * error naming the quoted field. The unbinder keeps the target until its single allowed unbind
 * call.
 */
package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class HotTagDetailAdapter$ViewHolder$$ViewBinder<T extends HotTagDetailAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Fields are assigned in order, so a failed lookup leaves the ones after it unset.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.main_list_like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.main_list_like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.main_list_comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.main_list_comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.main_vote_pk_logo, "field 'pkLogo'");
    target.pkLogo = finder.castView(view, R.id.main_vote_pk_logo, "field 'pkLogo'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends HotTagDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * unbind is final and throws on a second call, because target is set to null after the first
     * clear.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls the same eight fields bind set, pkLogo included.
     */
    protected void unbind(T target) {
      target.img = null;
      target.title = null;
      target.avatar = null;
      target.nickName = null;
      target.likeNum = null;
      target.commentNum = null;
      target.pkLogo = null;
      target.layout = null;
    }
  }
}
