/*
 * Connects LoginFragment's inputs, underlines, delete icons and login button to their layout views
 * for ButterKnife. Clicks on the login, register and three social sign-in buttons are routed to
 * the fragment's onClick. The returned Unbinder clears the bound fields, while the click listeners
 * stay on the views.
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

import com.quadatra.getfun.R;

public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // One debouncing listener serves all five buttons. A click is passed on to onClick, and
        // further clicks are dropped until a re-enable posted to the main thread has run.
        View.OnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        View view = (View) finder.findRequiredView(source, R.id.phone, "field 'mPhone'");
        target.mPhone = (EditText) finder.castView(view, R.id.phone, "field 'mPhone'");
        view = (View) finder.findRequiredView(source, R.id.password, "field 'mPassword'");
        target.mPassword = (EditText) finder.castView(view, R.id.password, "field 'mPassword'");
        // The login view is both a field and a click target, so its description names both.
        view = (View) finder.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onClick'");
        target.mLogin = (TextView) finder.castView(view, R.id.login, "field 'mLogin'");
        view.setOnClickListener(click);
        view = (View) finder.findRequiredView(source, R.id.phone_underline, "field 'phoneUnderline'");
        // The underlines are plain Views, so they need no cast.
        target.phoneUnderline = view;
        view = (View) finder.findRequiredView(source, R.id.password_underline, "field 'passwordUnderline'");
        target.passwordUnderline = view;
        view = (View) finder.findRequiredView(source, R.id.delete_phone, "field 'deletePhone'");
        target.deletePhone = (ImageView) finder.castView(view, R.id.delete_phone, "field 'deletePhone'");
        view = (View) finder.findRequiredView(source, R.id.delete_password, "field 'deletePassword'");
        target.deletePassword = (ImageView) finder.castView(view, R.id.delete_password, "field 'deletePassword'");
        ((View) finder.findRequiredView(source, R.id.register, "method 'onClick'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.login_with_weibo, "method 'onClick'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.login_with_weixin, "method 'onClick'")).setOnClickListener(click);
        ((View) finder.findRequiredView(source, R.id.login_with_qq, "method 'onClick'")).setOnClickListener(click);
        return new Unbinder() {
            @Override
            public void unbind() {
                // Only the fields are cleared. The views keep the shared listener, which still
                // points at the fragment.
                target.mPhone = null;
                target.mPassword = null;
                target.mLogin = null;
                target.phoneUnderline = null;
                target.passwordUnderline = null;
                target.deletePhone = null;
                target.deletePassword = null;
            }
        };
    }
}
