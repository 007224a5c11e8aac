/*
 * Looks up the nine views of one three-tile grid row by resource id, casts each one to its field
 * type and stores it on the holder. It then returns an object that later sets those same fields
 * back to null. bind must run before the holder's fields are read, and the returned unbinder can
 * be used only once.
 */
package com.quadatra.getfun.module.jiutu;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;

public class JiutuAdapter$ViewHolder$$ViewBinder<T extends JiutuAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created before any lookup and holds the same target whose fields are
        // filled below.
        final ViewUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each lookup is the required form, so a layout missing one of these ids makes the bind
        // fail instead of leaving a field null. The quoted text names the field in that failure.
        view = finder.findRequiredView(source, R.id.simpleDraweeView1, "field 'simpleDraweeView1'");
        target.simpleDraweeView1 = finder.castView(view, R.id.simpleDraweeView1, "field 'simpleDraweeView1'");
        view = finder.findRequiredView(source, R.id.simpleDraweeView2, "field 'simpleDraweeView2'");
        target.simpleDraweeView2 = finder.castView(view, R.id.simpleDraweeView2, "field 'simpleDraweeView2'");
        view = finder.findRequiredView(source, R.id.simpleDraweeView3, "field 'simpleDraweeView3'");
        target.simpleDraweeView3 = finder.castView(view, R.id.simpleDraweeView3, "field 'simpleDraweeView3'");
        view = finder.findRequiredView(source, R.id.iv_gif1, "field 'gifTag1'");
        target.gifTag1 = finder.castView(view, R.id.iv_gif1, "field 'gifTag1'");
        view = finder.findRequiredView(source, R.id.iv_gif2, "field 'gifTag2'");
        target.gifTag2 = finder.castView(view, R.id.iv_gif2, "field 'gifTag2'");
        view = finder.findRequiredView(source, R.id.iv_gif3, "field 'gifTag3'");
        target.gifTag3 = finder.castView(view, R.id.iv_gif3, "field 'gifTag3'");
        view = finder.findRequiredView(source, R.id.iv_video_tag1, "field 'videoTag1'");
        target.videoTag1 = finder.castView(view, R.id.iv_video_tag1, "field 'videoTag1'");
        view = finder.findRequiredView(source, R.id.iv_video_tag2, "field 'videoTag2'");
        target.videoTag2 = finder.castView(view, R.id.iv_video_tag2, "field 'videoTag2'");
        view = finder.findRequiredView(source, R.id.iv_video_tag3, "field 'videoTag3'");
        target.videoTag3 = finder.castView(view, R.id.iv_video_tag3, "field 'videoTag3'");
        return unbinder;
    }

    protected static class ViewUnbinder<T extends JiutuAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected ViewUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call finds target already null and throws, so each unbinder clears its
            // holder at most once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        /**
         * Sets to null the same nine fields that bind assigned. A field added to bind needs a
         * matching line here.
         */
        protected void clearViews(T target) {
            target.simpleDraweeView1 = null;
            target.simpleDraweeView2 = null;
            target.simpleDraweeView3 = null;
            target.gifTag1 = null;
            target.gifTag2 = null;
            target.gifTag3 = null;
            target.videoTag1 = null;
            target.videoTag2 = null;
            target.videoTag3 = null;
        }
    }

    /**
     * Protected, so a subclass can supply its own unbinder, for example one that overrides
     * clearViews.
     */
    protected ViewUnbinder<T> createUnbinder(T target) {
        return new ViewUnbinder<T>(target);
    }
}
