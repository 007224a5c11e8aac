/*
 * Fills the five view fields of a nearby-user row holder from views found by id in the row layout.
 * bind builds the unbinder, then looks up and casts each required view. The distance field is
 * bound to the tv_realName id, so that view shows the distance text. The returned unbinder nulls
 * all five fields once and refuses a second unbind with IllegalStateException.
 */
package com.quadatra.getfun.module.discover;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class NearbyUsersFragment$NearbyUsersAdapter$ViewHolder$$ViewBinder<T extends NearbyUsersFragment.NearbyUsersAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    target.avatar = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_avatar, 
        "field 'avatar'"), R.id.sdv_avatar, "field 'avatar'");
    target.nickName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_nickname, 
        "field 'nickName'"), R.id.tv_nickname, "field 'nickName'");
    // The holder's distance field takes the view with id tv_realName, so layout edits to that id
    // change where the distance appears.
    target.distance = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_realName, 
        "field 'distance'"), R.id.tv_realName, "field 'distance'");
    target.fun = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_fun, 
        "field 'fun'"), R.id.tv_fun, "field 'fun'");
    target.darenTag = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.sdv_daren_tag, 
        "field 'darenTag'"), R.id.sdv_daren_tag, "field 'darenTag'");
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can return an unbinder that clears more fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends NearbyUsersFragment.NearbyUsersAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls exactly the five fields that bind set, leaving the rest of the holder untouched.
     */
    protected void unbindViews(T target) {
      target.avatar = null;
      target.nickName = null;
      target.distance = null;
      target.fun = null;
      target.darenTag = null;
    }
  }
}
