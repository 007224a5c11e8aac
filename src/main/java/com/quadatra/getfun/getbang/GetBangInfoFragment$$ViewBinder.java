/*
 * Binds the views of the group info page into the fields of a GetBangInfoFragment, and clears them
 * again. bind looks up each required id in the given source, casts it to the field's type and
 * gathers the five avatar views into one list. It returns an InnerUnbinder that holds the target
 * and nulls every field that bind set. That unbinder can be used once.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.Utils;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

// Looked up by ButterKnife through the "$$ViewBinder" suffix
public class GetBangInfoFragment$$ViewBinder<T extends GetBangInfoFragment> implements ViewBinder<T> {
    /**
     * Each field is looked up with findRequiredView, which fails when the layout lacks the id. The
     * quoted text names the field in that failure message. castView then checks the view against
     * the field's declared type. As a result, a layout missing any of these views stops binding at
     * that line.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup, but it is only returned once every view is
        // found.
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
                target.name = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.avatar = finder.castView((View) finder.findRequiredView(source, R.id.avatar, "field 'avatar'"), R.id.avatar, "field 'avatar'");
        target.description = finder.castView((View) finder.findRequiredView(source, R.id.description, "field 'description'"), R.id.description, "field 'description'");
        target.interest = finder.castView((View) finder.findRequiredView(source, R.id.interest, "field 'interest'"), R.id.interest, "field 'interest'");
        target.qrcode = finder.castView((View) finder.findRequiredView(source, R.id.qrcode, "field 'qrcode'"), R.id.qrcode, "field 'qrcode'");
        target.memberCount = finder.castView((View) finder.findRequiredView(source, R.id.member_count, "field 'memberCount'"), R.id.member_count, "field 'memberCount'");
        target.location = finder.castView((View) finder.findRequiredView(source, R.id.location, "field 'location'"), R.id.location, "field 'location'");
        target.joinIn = finder.castView((View) finder.findRequiredView(source, R.id.join_in, "field 'joinIn'"), R.id.join_in, "field 'joinIn'");
        target.actionbar = finder.castView((View) finder.findRequiredView(source, R.id.actionbar, "field 'actionbar'"), R.id.actionbar, "field 'actionbar'");
        target.background = finder.castView((View) finder.findRequiredView(source, R.id.background, "field 'background'"), R.id.background, "field 'background'");
        // memberLayout is declared as a plain View, so no cast is needed.
        target.memberLayout = finder.findRequiredView(source, R.id.member_layout, "field 'memberLayout'");
        target.setBangInfo = finder.castView((View) finder.findRequiredView(source, R.id.set_bang_info, "field 'setBangInfo'"), R.id.set_bang_info, "field 'setBangInfo'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        // The avatar views are listed in id order avatar0 to avatar4, so index i of avatars is
        // slot i; showGroupInfo relies on this when it fills members in order.
        target.avatars = Utils.listOf(
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar0, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar1, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar2, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar3, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar4, "field 'avatars'")
        );
        return unbinder;
    }

    /**
     * Keeps the fragment until unbind is called, then drops it, so the binder holds no reference
     * to a destroyed view.
     */
    protected static class InnerUnbinder<T extends GetBangInfoFragment> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled after the first call, so a second unbind throws here instead of
            // clearing fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Mirrors bind field by field. A field added to bind has to be nulled here too, or it
         * keeps its view after onDestroyView.
         */
        protected void unbind(T target) {
            target.name = null;
            target.avatar = null;
            target.description = null;
            target.interest = null;
            target.qrcode = null;
            target.memberCount = null;
            target.location = null;
            target.joinIn = null;
            target.actionbar = null;
            target.background = null;
            target.memberLayout = null;
            target.setBangInfo = null;
            target.progressBar = null;
            target.scrollView = null;
            target.avatars = null;
        }
    }
}
