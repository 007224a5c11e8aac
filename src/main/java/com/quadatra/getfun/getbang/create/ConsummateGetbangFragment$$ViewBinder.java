/*
 * Binds the create-and-edit screen's eleven views into the fragment's fields, and clears them
 * again. bind looks up each view by id in the source, casts it to the field's type and stores it.
 * It then returns an unbinder that holds the fragment. Calling unbind on that object nulls the
 * same eleven fields, so the fragment drops its view references. bind must run before any of these
 * fields is read, and the returned unbinder allows a single unbind.
 */
package com.quadatra.getfun.getbang.create;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

/**
 * Every field write goes through T, so the same binder serves the fragment or any subclass of it.
 */
public class ConsummateGetbangFragment$$ViewBinder<T extends ConsummateGetbangFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first but returned only after every lookup has succeeded. A failing
    // lookup ends bind with an exception, and no unbinder is returned.
    InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
    View view;
    // findRequiredView fails when the id is not in the inflated layout, and the quoted text names
    // the field in that error. castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.create_get_bang_avatar, "field 'mAvatar'");
    target.mAvatar = finder.castView(view, R.id.create_get_bang_avatar, "field 'mAvatar'");
    view = finder.findRequiredView(source, R.id.create_get_bang_name, "field 'mName'");
    target.mName = finder.castView(view, R.id.create_get_bang_name, "field 'mName'");
    view = finder.findRequiredView(source, R.id.create_get_bang_content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.create_get_bang_content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.create_get_bang_name_count, "field 'mNameCount'");
    target.mNameCount = finder.castView(view, R.id.create_get_bang_name_count, "field 'mNameCount'");
    view = finder.findRequiredView(source, R.id.create_get_bang_content_count, "field 'mContentCount'");
    target.mContentCount = finder.castView(view, R.id.create_get_bang_content_count, "field 'mContentCount'");
    view = finder.findRequiredView(source, R.id.create_get_bang_fun_text, "field 'funNameText'");
    target.funNameText = finder.castView(view, R.id.create_get_bang_fun_text, "field 'funNameText'");
    view = finder.findRequiredView(source, R.id.create_get_bang_location_text, "field 'locationText'");
    target.locationText = finder.castView(view, R.id.create_get_bang_location_text, "field 'locationText'");
    view = finder.findRequiredView(source, R.id.create_get_bang_fun, "field 'funLayout'");
    target.funLayout = finder.castView(view, R.id.create_get_bang_fun, "field 'funLayout'");
    view = finder.findRequiredView(source, R.id.create_get_bang_location, "field 'locationLayout'");
    target.locationLayout = finder.castView(view, R.id.create_get_bang_location, "field 'locationLayout'");
    view = finder.findRequiredView(source, R.id.create_get_bang_add, "field 'addBtn'");
    target.addBtn = finder.castView(view, R.id.create_get_bang_add, "field 'addBtn'");
    view = finder.findRequiredView(source, R.id.create_get_bang_avatar_layout, "field 'avatarLayout'");
    target.avatarLayout = finder.castView(view, R.id.create_get_bang_avatar_layout, "field 'avatarLayout'");
    return unbinder;
  }

  /**
   * Holds the fragment until unbind is called. A null target is what marks the bindings as already
   * cleared.
   */
  protected static class InnerUnbinder<T extends ConsummateGetbangFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target null and throws IllegalStateException instead of clearing
      // anything.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the reference here means a kept unbinder no longer holds the fragment.
      target = null;
    }

    /**
     * This method is protected and not final, unlike unbind(), so a subclass can extend the
     * clearing. It nulls the fields in the same order bind set them.
     */
    protected void unbind(T target) {
      target.mAvatar = null;
      target.mName = null;
      target.mContent = null;
      target.mNameCount = null;
      target.mContentCount = null;
      target.funNameText = null;
      target.locationText = null;
      target.funLayout = null;
      target.locationLayout = null;
      target.addBtn = null;
      target.avatarLayout = null;
    }
  }
}
