/*
 * Builds a two-stage phone registration form in code: first a phone field and a send button, then
 * a hidden block with the code, the password and a register button. A valid number starts the SMS
 * request. Its success switches to the code block and locks the number, so the number sent at
 * registration is the one the code went to. A successful registration stores the login, announces
 * it by local broadcast, then replaces this screen with profile setup. Back pressed while the code
 * block shows returns to the number stage instead of leaving.
 */
package com.quadatra.getfun.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMobileCodeLogin;
import com.quadatra.getfun.util.PhoneUtils;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;

/**
 * Registration by phone in two steps: the number gets a code by SMS, then the code and a password
 * create the account. That logs the new user in and opens profile completion. Back during the
 * code step returns to the number.
 */
public class RegisterFragment extends BaseFragment implements BaseFragActivity.Authorizable {
    private EditText phone;
    private Button sendCode;
    private LinearLayout codeStep;
    private EditText code;
    private EditText password;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        phone = addInput(root, "手机号", InputType.TYPE_CLASS_PHONE);
        sendCode = addButton(root, "获取验证码");
        codeStep = new LinearLayout(getActivity());
        codeStep.setOrientation(LinearLayout.VERTICAL);
        root.addView(codeStep);
        code = addInput(codeStep, "验证码", InputType.TYPE_CLASS_NUMBER);
        password = addInput(codeStep, "密码", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button register = addButton(codeStep, "注册");
        // Starts on the number stage; the code block stays gone until the code request succeeds.
        showCodeStep(false);
        sendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        return root;
    }

    private EditText addInput(LinearLayout parent, String hint, int inputType) {
        EditText input = new EditText(getActivity());
        input.setHint(hint);
        input.setInputType(inputType);
        parent.addView(input);
        return input;
    }

    private Button addButton(LinearLayout parent, String text) {
        Button button = new Button(getActivity());
        button.setText(text);
        parent.addView(button);
        return button;
    }

    /**
     * The one switch between stages: true disables the phone field and hides the send button, and
     * false undoes both.
     */
    private void showCodeStep(boolean show) {
        phone.setEnabled(!show);
        sendCode.setVisibility(show ? View.GONE : View.VISIBLE);
        codeStep.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void sendCode() {
        // Checked before any request is made; an invalid number only shows a toast.
        if (!PhoneUtils.isValidPhone(phone.getText().toString())) {
            ToastUtil.showShort(R.string.phone_invalid);
            return;
        }
        ApiClient.create(com.quadatra.getfun.module.login.LoginApi.class).sendMobileCode(phone.getText().toString())
                .enqueue(new ApiCallback<JSONBase>(true) {
                    @Override
                    protected void onSuccess(JSONBase data) {
                        ToastUtil.showShort(R.string.login_send_verify_code);
                        // Reached only on server success, so a failed send leaves the user on the
                        // number stage to retry.
                        showCodeStep(true);
                    }
                });
    }

    /**
     * Passwords follow the login screen's rule, 6 to 16 characters.
     */
    private void register() {
        // Read here rather than stored earlier; the field is disabled during this stage, so it
        // still holds the number the code was sent to.
        final String mobile = phone.getText().toString();
        String pass = password.getText().toString();
        // Length only, inclusive: 6 and 16 characters pass, while 5 or 17 are rejected. The code
        // field gets no local check and is left to the server.
        if (pass.length() < 6 || pass.length() > 16) {
            ToastUtil.showShort(R.string.password_invalid);
            return;
        }
        ApiClient.create(ApiService.class).register(mobile, code.getText().toString(), pass)
                .enqueue(new ApiCallback<JSONMobileCodeLogin>(true) {
                    @Override
                    protected void onSuccess(JSONMobileCodeLogin data) {
                        // The login is saved and announced before the activity check, so the
                        // account stays logged in even if this screen has already gone.
                        LoginFragment.saveLogin(data.getData());
                        PrefUtil.putString("user_mobile", mobile);
                        LocalBroadcastManager.getInstance(APP.getContext()).sendBroadcast(new Intent("login_success_intent_action"));
                        if (getActivity() == null) {
                            return;
                        }
                        FragmentCacheActivity.start(getActivity(), SetProfileFragment.class.getName(), null);
                        getActivity().finish();
                    }
                });
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    @Override
    public boolean handleBack() {
        // Returns true when it used the press to go back to the number stage; false lets the host
        // handle back as usual.
        if (codeStep.getVisibility() != View.VISIBLE) {
            return false;
        }
        showCodeStep(false);
        return true;
    }

    @Override
    public boolean handleBackPressed() {
        return handleBack();
    }
}
