/*
 * Binds UserInfoFragment to its inflated layout. Each annotated view is looked up by id, cast to
 * the field's declared type and stored in that field. Each clickable row or view gets a debounced
 * listener that forwards to the fragment's single OnClick, which then switches on the view id. The
 * unbinder remembers every view given a listener, so the fragment can later remove those listeners
 * and clear its fields. bind must run before unbind, and unbind only once.
 */
package com.quadatra.getfun.profile;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.view.GreyAvatarView;

/**
 * The generic bound lets the same binder serve the fragment and any subclass of it.
 */
public class UserInfoFragment$$ViewBinder<T extends UserInfoFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        FragmentUnbinder<T> unbinder = createUnbinder(target);
        // Reused for each clickable view so the same reference can be stored in the unbinder and
        // given a listener.
        View view;
        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.birthday = finder.castView(finder.findRequiredView(source, R.id.birthday, "field 'birthday'"), R.id.birthday, "field 'birthday'");
        target.gender = finder.castView(finder.findRequiredView(source, R.id.gender, "field 'gender'"), R.id.gender, "field 'gender'");
        // The gender row is both a field, whose visibility the fragment sets, and a click target.
        view = finder.findRequiredView(source, R.id.genderLayout, "field 'genderLayout' and method 'OnClick'");
        target.genderLayout = finder.castView(view, R.id.genderLayout, "field 'genderLayout'");
        unbinder.genderLayoutView = view;
        // The debouncing listener drops repeated taps that land before it re-enables itself, so a
        // double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        target.address = finder.castView(finder.findRequiredView(source, R.id.address, "field 'address'"), R.id.address, "field 'address'");
        target.college = finder.castView(finder.findRequiredView(source, R.id.college, "field 'college'"), R.id.college, "field 'college'");
        target.entranceTime = finder.castView(finder.findRequiredView(source, R.id.entranceTime, "field 'entranceTime'"), R.id.entranceTime, "field 'entranceTime'");
        view = finder.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'OnClick'");
        target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
        unbinder.avatarView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // Both the avatar image and its row lead to the same OnClick case, so either can start the
        // avatar change.
        view = finder.findRequiredView(source, R.id.avatar_layout, "field 'avatarLayout' and method 'OnClick'");
        target.avatarLayout = finder.castView(view, R.id.avatar_layout, "field 'avatarLayout'");
        unbinder.avatarLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The remaining rows are click targets only: no fragment field is set, and the unbinder
        // holds the only reference needed to detach them.
        view = finder.findRequiredView(source, R.id.birthdayLayout, "method 'OnClick'");
        unbinder.birthdayLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.collegeLayout, "method 'OnClick'");
        unbinder.collegeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.addressLayout, "method 'OnClick'");
        unbinder.addressLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.entranceTimeLayout, "method 'OnClick'");
        unbinder.entranceTimeLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.nameLayout, "method 'OnClick'");
        unbinder.nameLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        // The returned unbinder is what the fragment keeps and calls in onDestroyView.
        return unbinder;
    }

    /**
     * Separate hook so a subclass binder can supply its own unbinder.
     */
    protected UserInfoFragment$$ViewBinder.FragmentUnbinder<T> createUnbinder(T target) {
        return new FragmentUnbinder(target);
    }

    /**
     * Simple helper class that holds a target and performs unbinding.
     */
    protected static class FragmentUnbinder<T extends com.quadatra.getfun.profile.UserInfoFragment> implements Unbinder {
        /**
         * Set to null after unbinding; a null here means bindings are already cleared.
         */
        private T target;

        /**
         * Kept only so their click listeners can be removed; the row views without fields are
         * reachable nowhere else.
         */
        View genderLayoutView;
        View avatarView;
        View avatarLayoutView;
        View birthdayLayoutView;
        View collegeLayoutView;
        View addressLayoutView;
        View entranceTimeLayoutView;
        View nameLayoutView;

        protected FragmentUnbinder(T target) {
            this.target = target;
        }

        /**
         * A second call throws rather than clearing twice.
         */
        @Override
        public final void unbind() {
            T target = this.target;
            if (target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            }

            unbindViews(target);

            this.target = null;
        }

        /**
         * Detaching the listeners stops the views from holding the fragment after its view is
         * destroyed. Clearing the fields means later code sees null views, which is why the
         * fragment checks college for null before using it.
         */
        protected void unbindViews(T target) {
            target.name = null;
            target.birthday = null;
            target.gender = null;
            genderLayoutView.setOnClickListener(null);
            target.genderLayout = null;
            target.address = null;
            target.college = null;
            target.entranceTime = null;
            avatarView.setOnClickListener(null);
            target.avatar = null;
            avatarLayoutView.setOnClickListener(null);
            target.avatarLayout = null;
            birthdayLayoutView.setOnClickListener(null);
            collegeLayoutView.setOnClickListener(null);
            addressLayoutView.setOnClickListener(null);
            entranceTimeLayoutView.setOnClickListener(null);
            nameLayoutView.setOnClickListener(null);
        }
    }
}
