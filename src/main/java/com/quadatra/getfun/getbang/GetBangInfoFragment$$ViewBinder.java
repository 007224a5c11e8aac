package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

// Looked up by ButterKnife through the "$$ViewBinder" suffix
public class GetBangInfoFragment$$ViewBinder<T extends GetBangInfoFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Every view here is required, so a layout missing any of these ids fails at bind time rather
     * than later.
     */
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
                // findRequiredView looks the view up, and castView converts it to the field's
                // type. The string names the field in the error if either step fails.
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
        // memberLayout is a plain View, so no cast is needed.
        target.memberLayout = finder.findRequiredView(source, R.id.member_layout, "field 'memberLayout'");
        target.setBangInfo = finder.castView((View) finder.findRequiredView(source, R.id.set_bang_info, "field 'setBangInfo'"), R.id.set_bang_info, "field 'setBangInfo'");
        target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
        target.scrollView = finder.castView((View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'"), R.id.scrollView, "field 'scrollView'");
        // The list order avatar0 to avatar4 is the index order used by showGroupInfo, so member i
        // appears in slot i.
        target.avatars = ButterKnife.Finder.listOf(
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar0, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar1, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar2, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar3, "field 'avatars'"),
                (SimpleDraweeView) finder.findRequiredView(source, R.id.avatar4, "field 'avatars'")
        );
    }

    @Override
    public void unbind(T target) {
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
