/*
 * Binds the views of the profile-setup layout into a SetProfileFragment's fields and routes clicks
 * on the avatar, set-avatar, avatar-layout and next views to the fragment's onClick. bind looks up
 * each view in the source, casts it into the target field, and records each view that got a
 * listener in a ProfileUnbinder. That unbinder goes back to the caller, who calls unbind once to
 * detach those listeners and null the target's fields; a second call throws.
 */
package com.quadatra.getfun.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class SetProfileFragment$$ViewBinder<T extends SetProfileFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created through an overridable hook so that a subclass can return its own unbinder that
    // holds extra views.
    ProfileUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description text is used only in the error raised when the required view is absent from
    // the source.
    view = finder.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onClick'");
    target.mAvatar = finder.castView(view, R.id.avatar, "field 'mAvatar'");
    unbinder.avatarView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // dispatched, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Nickname, location and birthday get no click binding here, so their views are not kept in
    // the unbinder.
    target.mNickname = finder.castView(finder.findRequiredView(source, R.id.nickname, "field 'mNickname'"), R.id.nickname, "field 'mNickname'");
    view = finder.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = finder.castView(view, R.id.next, "field 'mNext'");
    unbinder.nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.set_avatar, "field 'setAvatar' and method 'onClick'");
    target.setAvatar = finder.castView(view, R.id.set_avatar, "field 'setAvatar'");
    unbinder.setAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.locationText = finder.castView(finder.findRequiredView(source, R.id.location_text, "field 'locationText'"), R.id.location_text, "field 'locationText'");
    target.birthdayText = finder.castView(finder.findRequiredView(source, R.id.birthday_text, "field 'birthdayText'"), R.id.birthday_text, "field 'birthdayText'");
    // This view has a click binding but no field, so the unbinder keeps it only to remove its
    // listener later.
    view = finder.findRequiredView(source, R.id.avatar_layout, "method 'onClick'");
    unbinder.avatarLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected ProfileUnbinder<T> createUnbinder(T target) {
    return new ProfileUnbinder<T>(target);
  }

  protected static class ProfileUnbinder<T extends SetProfileFragment> implements Unbinder {
    private T target;

    View avatarView;

    View nextView;

    View setAvatarView;

    View avatarLayoutView;

    protected ProfileUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks the bindings as released, so a second unbind fails here instead of
      // writing into fields that are already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      // Listeners are removed through the saved views rather than the target's fields, because the
      // avatar layout has no field on the target.
      avatarView.setOnClickListener(null);
      target.mAvatar = null;
      target.mNickname = null;
      nextView.setOnClickListener(null);
      target.mNext = null;
      setAvatarView.setOnClickListener(null);
      target.setAvatar = null;
      target.locationText = null;
      target.birthdayText = null;
      avatarLayoutView.setOnClickListener(null);
    }
  }
}
