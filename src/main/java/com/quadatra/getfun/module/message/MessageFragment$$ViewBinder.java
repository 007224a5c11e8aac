package com.quadatra.getfun.module.message;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.quadatra.getfun.R;

/**
 * Binds the tabs, pager and unread tip of MessageFragment. Each id is required.
 */
public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder captures the target so clearFields can null these same four fields later.
        MessageFragmentUnbinder unbinder = createUnbinder(target);

        target.actionTab = finder.castView((View) finder.findRequiredView(source, R.id.actionTab, "field 'actionTab'"), R.id.actionTab, "field 'actionTab'");
        target.messageTab = finder.castView((View) finder.findRequiredView(source, R.id.messageTab, "field 'messageTab'"), R.id.messageTab, "field 'messageTab'");
        target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'"), R.id.viewpager, "field 'mViewPager'");
        target.mMessageTip = finder.castView((View) finder.findRequiredView(source, R.id.tv_message_tip, "field 'mMessageTip'"), R.id.tv_message_tip, "field 'mMessageTip'");
        return unbinder;
    }

    protected MessageFragmentUnbinder<T> createUnbinder(T target) {
        return new MessageFragmentUnbinder<>(target);
    }

    /**
     * Clears the view references of MessageFragment on unbind.
     */
    protected static class MessageFragmentUnbinder<T extends MessageFragment> implements Unbinder {
        private T target;

        protected MessageFragmentUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A repeated unbind is an error, not a no-op.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearFields(target);
            target = null;
        }

        protected void clearFields(T target) {
            target.actionTab = null;
            target.messageTab = null;
            target.mViewPager = null;
            target.mMessageTip = null;
        }
    }
}
