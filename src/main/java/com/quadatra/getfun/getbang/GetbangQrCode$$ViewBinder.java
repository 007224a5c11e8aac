/*
 * Binds the four views of the QR code page into a GetbangQrCode and clears them again. bind looks
 * up each required id in the source and casts it to its field's type. It returns an InnerUnbinder
 * that nulls those same four fields once, and throws if asked a second time.
 */
package com.quadatra.getfun.getbang;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

// Looked up by ButterKnife through the "$$ViewBinder" suffix
public class GetbangQrCode$$ViewBinder<T extends GetbangQrCode> implements ViewBinder<T> {
    /**
     * Any missing id or wrongly typed view fails here, with the quoted field name in the message.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = new InnerUnbinder<>(target);
                target.background = finder.castView((View) finder.findRequiredView(source, R.id.background, "field 'background'"), R.id.background, "field 'background'");
        target.qrcode = finder.castView((View) finder.findRequiredView(source, R.id.qrcode, "field 'qrcode'"), R.id.qrcode, "field 'qrcode'");
        target.mName = finder.castView((View) finder.findRequiredView(source, R.id.name, "field 'mName'"), R.id.name, "field 'mName'");
        target.loginActionbar = finder.castView((View) finder.findRequiredView(source, R.id.loginActionbar, "field 'loginActionbar'"), R.id.loginActionbar, "field 'loginActionbar'");
        return unbinder;
    }

    /**
     * Holds the fragment only until unbind, then lets it go.
     */
    protected static class InnerUnbinder<T extends GetbangQrCode> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled after the first call, so calling unbind again throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Must clear each field that bind sets; GetbangQrCode's subscriber checks background for
         * null after this runs.
         */
        protected void unbind(T target) {
            target.background = null;
            target.qrcode = null;
            target.mName = null;
            target.loginActionbar = null;
        }
    }
}
