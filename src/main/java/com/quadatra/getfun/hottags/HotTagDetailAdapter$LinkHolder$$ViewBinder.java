/*
 * Fills the nine view fields of a link row holder from its row view and returns an unbinder that
 * sets them back to null. bind looks up each id in the source, casts the view to the field's type
 * and stores it on the target. The quoted field name is used in the error ButterKnife's Finder
 * throws when an id is missing or the view has the wrong type. The returned InnerUnbinder holds
 * the same target until unbind is called once.
 */
package com.quadatra.getfun.hottags;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class HotTagDetailAdapter$LinkHolder$$ViewBinder<T extends HotTagDetailAdapter.LinkHolder> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup. Lookups run in field order, so an exception at one
   * id leaves every later field unset.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    view = finder.findRequiredView(source, R.id.img, "field 'img'");
    target.img = finder.castView(view, R.id.img, "field 'img'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.main_link_item_title, "field 'linkTitle'");
    target.linkTitle = finder.castView(view, R.id.main_link_item_title, "field 'linkTitle'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.nick_name, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.main_list_like_num, "field 'likeNum'");
    target.likeNum = finder.castView(view, R.id.main_list_like_num, "field 'likeNum'");
    view = finder.findRequiredView(source, R.id.main_list_comment_num, "field 'commentNum'");
    target.commentNum = finder.castView(view, R.id.main_list_comment_num, "field 'commentNum'");
    view = finder.findRequiredView(source, R.id.main_link_content, "field 'content'");
    target.content = finder.castView(view, R.id.main_link_content, "field 'content'");
    view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.layout, "field 'layout'");
    return unbinder;
  }

  /**
   * Keeps the target between bind and unbind. Its own reference is dropped after clearing so that
   * a repeated unbind can be detected.
   */
  protected static class InnerUnbinder<T extends HotTagDetailAdapter.LinkHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Being final fixes the order: fail if already cleared, clear the fields, then forget the
     * target. A second call throws.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the nine fields bind assigned. Subclasses may override this to release more.
     */
    protected void unbind(T target) {
      target.img = null;
      target.title = null;
      target.linkTitle = null;
      target.avatar = null;
      target.nickName = null;
      target.likeNum = null;
      target.commentNum = null;
      target.content = null;
      target.layout = null;
    }
  }
}
