package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.ButterKnife;

import com.quadatra.getfun.R;

// Looked up by ButterKnife through the "$$ViewBinder" suffix
public class GetbangQrCode$$ViewBinder<T extends GetbangQrCode> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
                // All four views are required, so the layout must contain every id.
                target.background = finder.castView((View) finder.findRequiredView(source, R.id.background, "field 'background'"), R.id.background, "field 'background'");
        target.qrcode = finder.castView((View) finder.findRequiredView(source, R.id.qrcode, "field 'qrcode'"), R.id.qrcode, "field 'qrcode'");
        target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        target.loginActionbar = finder.castView((View) finder.findRequiredView(source, R.id.loginActionbar, "field 'loginActionbar'"), R.id.loginActionbar, "field 'loginActionbar'");
    }

    @Override
    public void unbind(T target) {
                target.background = null;
                target.qrcode = null;
                target.mName = null;
                target.loginActionbar = null;
    }
}
