/*
 * Binds the six views of one user row (avatar, nickname, description, follow button, nested grid
 * and title badge) to an AttendUsersAdapter.ViewHolder and returns an Unbinder for them. Each view
 * is found by id in the source through the Finder, which reports the quoted field description if
 * the id is absent. The view is then cast to the field's declared type. The returned unbinder
 * nulls the same six fields and can run only once.
 */
package com.quadatra.getfun.module.discover;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

public class AttendUsersAdapter$ViewHolder$$ViewBinder<T extends AttendUsersAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    AttendUsersAdapter$ViewHolder$$ViewBinder.ViewHolderUnbinder viewBinding = createUnbinder(target);
    target.avatar = finder.castView(finder.findRequiredView(source, R.id.sdv_avatar, "field 'avatar'"), R.id.sdv_avatar, "field 'avatar'");
    target.nickName = finder.castView(finder.findRequiredView(source, R.id.tv_nickname, "field 'nickName'"), R.id.tv_nickname, "field 'nickName'");
    target.description = finder.castView(finder.findRequiredView(source, R.id.tv_description, "field 'description'"), R.id.tv_description, "field 'description'");
    target.fun = finder.castView(finder.findRequiredView(source, R.id.tv_fun, "field 'fun'"), R.id.tv_fun, "field 'fun'");
    target.mGridView = finder.castView(finder.findRequiredView(source, R.id.gridView, "field 'mGridView'"), R.id.gridView, "field 'mGridView'");
    target.darenTag = finder.castView(finder.findRequiredView(source, R.id.sdv_daren_tag, "field 'darenTag'"), R.id.sdv_daren_tag, "field 'darenTag'");
    return viewBinding;
  }

  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder(target);
  }

  protected static class ViewHolderUnbinder<T extends AttendUsersAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target doubles as the already-unbound flag: it is nulled after unbindViews, so a
      // repeated call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears exactly the fields assigned in bind, so a field added to one method needs adding to
     * the other.
     */
    protected void unbindViews(T target) {
      target.avatar = null;
      target.nickName = null;
      target.description = null;
      target.fun = null;
      target.mGridView = null;
      target.darenTag = null;
    }
  }
}
