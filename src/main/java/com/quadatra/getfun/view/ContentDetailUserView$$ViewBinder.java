/*
 * Binds ContentDetailUserView's annotated fields for Butter Knife. bind resolves each id in source
 * as a required view, casts it to the field's type and assigns it to the target. It then returns
 * an InnerUnbinder that holds the target and sets every one of those fields back to null on
 * unbind.
 */
package com.quadatra.getfun.view;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class ContentDetailUserView$$ViewBinder<T extends ContentDetailUserView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView fails as soon as one id is missing from the inflated layout, so the layout
    // must provide every bound view.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.time, "field 'time'");
    target.time = finder.castView(view, R.id.time, "field 'time'");
    view = finder.findRequiredView(source, R.id.tag1, "field 'tag1'");
    target.tag1 = finder.castView(view, R.id.tag1, "field 'tag1'");
    view = finder.findRequiredView(source, R.id.tag2, "field 'tag2'");
    target.tag2 = finder.castView(view, R.id.tag2, "field 'tag2'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.location, "field 'location'");
    target.location = finder.castView(view, R.id.location, "field 'location'");
    view = finder.findRequiredView(source, R.id.nick_name_layout, "field 'nickNameLayout'");
    // nickNameLayout is declared as a plain View, so the found view is assigned without a cast;
    // the view code uses it only as a click target.
    target.nickNameLayout = view;
    view = finder.findRequiredView(source, R.id.description, "field 'description'");
    target.description = finder.castView(view, R.id.description, "field 'description'");
    view = finder.findRequiredView(source, R.id.linkTitle, "field 'linkTitle'");
    target.linkTitle = finder.castView(view, R.id.linkTitle, "field 'linkTitle'");
    view = finder.findRequiredView(source, R.id.title_link_layout, "field 'linkTitlLayout'");
    // The id title_link_layout feeds the field named linkTitlLayout; the quoted text is the field
    // name Butter Knife puts in its error messages.
    target.linkTitlLayout = finder.castView(view, R.id.title_link_layout, "field 'linkTitlLayout'");
    view = finder.findRequiredView(source, R.id.title_layout, "field 'titleLayout'");
    target.titleLayout = finder.castView(view, R.id.title_layout, "field 'titleLayout'");
    return unbinder;
  }

  protected static class InnerUnbinder<T extends ContentDetailUserView> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * The target is nulled after clearing, so a second unbind throws IllegalStateException instead
     * of clearing again.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.avatar = null;
      target.nickname = null;
      target.time = null;
      target.tag1 = null;
      target.tag2 = null;
      target.title = null;
      target.location = null;
      target.nickNameLayout = null;
      target.description = null;
      target.linkTitle = null;
      target.linkTitlLayout = null;
      target.titleLayout = null;
    }
  }
}
