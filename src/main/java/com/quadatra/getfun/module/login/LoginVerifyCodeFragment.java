/*
 * Second step of phone login, where the user types a six-digit SMS code into six one-character
 * boxes. initViews reads the phone number from the arguments, starts a 60-second resend countdown
 * on a main-thread Handler, and wires the boxes so focus moves forward as each is filled and back
 * on delete. countDown, handler and countDownTask are shared with onClick, which restarts the
 * countdown, and with onDestroy, which stops it. Filling box six joins the digits and calls
 * mobileCodeLogin. Success stores tokens and session data, posts push tokens, then opens profile
 * editing for new users or tells LoginActivity the login is done.
 */
package com.quadatra.getfun.module.login;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMobileCodeLogin;
import com.quadatra.getfun.push.PushRegisterUtil;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;

public class LoginVerifyCodeFragment extends Fragment {

    /**
     * Set in onCreateView and used in onDestroyView; after that the bound fields are null, which
     * is why late network callbacks check codeErrorView.
     */
    private Unbinder unbinder;
    @BindView(R.id.et_code1) EditText editCode1;
    @BindView(R.id.et_code2) EditText editCode2;
    @BindView(R.id.et_code3) EditText editCode3;
    @BindView(R.id.et_code4) EditText editCode4;
    @BindView(R.id.et_code5) EditText editCode5;
    @BindView(R.id.et_code6) EditText editCode6;
    @BindView(R.id.tv_code_error) TextView codeErrorView;
    @BindView(R.id.tv_voice_verify) TextView voiceVerifyView;
    @BindView(R.id.tv_phone_num) TextView phoneNum;
    @BindView(R.id.tv_resend_or_count_down) TextView resendOrCountDown;

    private String phoneNumber;
    /**
     * Seconds left on the resend timer; each tick decrements it first, and it is reset to 60 on
     * expiry and on every resend tap.
     */
    private int countDown = 60;
    private Handler handler;
    private Runnable countDownTask;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = inflater.inflate(R.layout.fragment_login_verify_code, null);
        unbinder = ButterKnife.bind(this, ret);
        initViews();
        return ret;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the @BindView fields are null until the view is created again.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes any pending tick, so the Runnable stops posting itself once the fragment is
        // gone.
        handler.removeCallbacks(countDownTask);
    }

    private void initViews() {
        handler = new Handler();
        // Ticks once per second; the voice verification option shows up at 40 seconds left
        countDownTask = new Runnable() {
            @Override
            public void run() {
                // Trace: the first tick runs at once and takes 60 to 59, so the label shows 59
                // immediately; the tick that reaches 40 runs about 19 seconds later, and that is
                // when the voice link appears.
                countDown --;
                if(countDown == 40) {
                    voiceVerifyView.setVisibility(View.VISIBLE);
                }
                // On expiry the counter is reset and nothing is re-posted, so the loop stops until
                // a resend tap posts the task again. The enabled and selected states switch the
                // label's look and whether it can be clicked.
                if(countDown <= 0) {
                    countDown = 60;
                    resendOrCountDown.setText(R.string.get_verify_code_again);
                    resendOrCountDown.setEnabled(true);
                    resendOrCountDown.setSelected(true);
                }else {
                    resendOrCountDown.setEnabled(false);
                    resendOrCountDown.setSelected(false);
                    // Formats the count into the string resource; getActivity() must be non-null
                    // here, which holds while the fragment is attached.
                    resendOrCountDown.setText(getActivity().getResources().getString(R.string.login_verify_code_count_down, countDown));
                    handler.postDelayed(countDownTask,1000);
                }
            }
        };
        // Zero delay, so the label shows the count at once instead of after a second.
        handler.postDelayed(countDownTask,0);
        resendOrCountDown.setEnabled(false);
        resendOrCountDown.setSelected(false);
        // The fragment must be given arguments holding the number under this key; without
        // arguments, getArguments() returns null and this line throws.
        phoneNumber = getArguments().getString("login_phone_num");
        phoneNum.setText(phoneNumber);
        voiceVerifyView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        voiceVerifyView.getPaint().setAntiAlias(true);
        // Tags hold each box's 1-based position; backspaceListener reads them to find the previous
        // box.
        editCode1.setTag(1);
        editCode2.setTag(2);
        editCode3.setTag(3);
        editCode4.setTag(4);
        editCode5.setTag(5);
        editCode6.setTag(6);
        // Only box 1 accepts touch focus at the start, so taps cannot jump ahead; CodeInputWatcher
        // unlocks one box at a time.
        editCode2.setFocusableInTouchMode(false);
        editCode3.setFocusableInTouchMode(false);
        editCode4.setFocusableInTouchMode(false);
        editCode5.setFocusableInTouchMode(false);
        editCode6.setFocusableInTouchMode(false);
        editCode1.addTextChangedListener(new CodeInputWatcher(1));
        editCode2.addTextChangedListener(new CodeInputWatcher(2));
        editCode3.addTextChangedListener(new CodeInputWatcher(3));
        editCode4.addTextChangedListener(new CodeInputWatcher(4));
        editCode5.addTextChangedListener(new CodeInputWatcher(5));
        editCode6.addTextChangedListener(new CodeInputWatcher(6));
        // Box 1 gets no key listener because it has no previous box to return to.
        editCode2.setOnKeyListener(backspaceListener);
        editCode3.setOnKeyListener(backspaceListener);
        editCode4.setOnKeyListener(backspaceListener);
        editCode5.setOnKeyListener(backspaceListener);
        editCode6.setOnKeyListener(backspaceListener);
    }

    @OnClick({R.id.iv_back, R.id.tv_voice_verify, R.id.tv_resend_or_count_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.tv_voice_verify:
                // Records the tap with two analytics trackers before asking the server to call the
                // number.
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_dl_03_01_01_1");
                com.tracking.sdk.core.Tracker.getInstance().track(getActivity(), "点击语音验证");
                ApiClient.create(LoginApi.class).sendVoiceVerifyCode(phoneNumber)
                        .enqueue(new ApiCallback<JSONBase>(false) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                ToastUtil.showShort("验证码将以电话形式通知您，请注意查收");
                            }
                            @Override
                            protected void onFail(JSONBase data) {
                                super.onFail(data);
                            }
                        });
                break;
            case R.id.tv_resend_or_count_down:
                // The pending tick is removed first; without this, two copies of the Runnable
                // would run and countDown would drop twice per second.
                handler.removeCallbacks(countDownTask);
                countDown = 60;
                handler.postDelayed(countDownTask, 0);
                resendOrCountDown.setEnabled(false);
                resendOrCountDown.setSelected(false);
                // A successful resend needs no feedback, since the timer already restarted above;
                // failure handling is left to ApiCallback.
                ApiClient.create(LoginApi.class).sendMobileCode(phoneNumber)
                        .enqueue(new ApiCallback<JSONBase>(false) {
                            @Override
                            protected void onSuccess(JSONBase data) {

                            }
                            @Override
                            protected void onFail(JSONBase data) {
                                super.onFail(data);
                            }
                        });
                break;

        }
    }

    /**
     * Maps a 1-based position to its box; any value outside 1 to 6, such as 0, yields editCode1.
     */
    private EditText getCodeEditText(int n) {
        switch (n) {
            case 1:
                return editCode1;
            case 2:
                return editCode2;
            case 3:
                return editCode3;
            case 4:
                return editCode4;
            case 5:
                return editCode5;
            case 6:
                return editCode6;
        }
        return editCode1;
    }

    /**
     * One instance per box, holding that box's 1-based position.
     */
    class CodeInputWatcher implements TextWatcher {

        private int position;
        public CodeInputWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable text) {
            // Acts only when the box holds exactly one character. Emptying a box, including the
            // clearing done on error or backspace, gives length 0 and is ignored.
            if(text != null && text.length() == 1) {
                if(position < 6) {
                    // The next box is made focusable in touch mode before requestFocusFromTouch,
                    // since a box that is not focusable in touch mode cannot take the focus.
                    // Locking the current box keeps later taps from returning to it.
                    getCodeEditText(position).setFocusableInTouchMode(false);
                    getCodeEditText(position + 1).setFocusableInTouchMode(true);
                    getCodeEditText(position).clearFocus();
                    getCodeEditText(position + 1).requestFocusFromTouch();
                } else {
                    // Boxes holding 1, 2, 3, 4, 5 and 6 give the code "123456"; an empty earlier
                    // box simply contributes nothing.
                    StringBuilder builder = new StringBuilder();
                    builder.append(editCode1.getText())
                            .append(editCode2.getText())
                            .append(editCode3.getText())
                            .append(editCode4.getText())
                            .append(editCode5.getText())
                            .append(editCode6.getText());
                    ApiClient.create(LoginApi.class)
                            .mobileCodeLogin(phoneNumber, builder.toString())
                            .enqueue(new ApiCallback(false) {

                                @Override
                                protected void onSuccess(JSONBase data) {
                                    handleLogin((JSONMobileCodeLogin) data);
                                }

                                protected void handleLogin(JSONMobileCodeLogin data) {
                                    // The reply may arrive after the fragment was removed, so
                                    // nothing is touched unless it is still attached.
                                    if(isAdded() && getActivity() != null) {
                                        codeErrorView.setVisibility(View.GONE);
                                        JSONMobileCodeLogin.JSONMobileCodeLoginData loginData = data.getData();
                                        // Tokens and the logged-in flag go to preferences and
                                        // profile fields go to the shared UserSession; push
                                        // registration and navigation run after both are saved.
                                        PrefUtil.putString("access_token", loginData.getAccessToken());
                                        PrefUtil.putString("refresh_token", loginData.getRefreshToken());
                                        PrefUtil.putBoolean("user_is_login", true);
                                        UserSession session = UserSession.getInstance();
                                        session.setUserId(String.valueOf(loginData.getId()));
                                        session.setAvatar(loginData.getAvatar());
                                        session.setNickname(loginData.getNickName());
                                        session.setSex(loginData.getSex());
                                        registerPushIfNeeded();
                                        navigateAfterLogin(loginData.isNewUser());
                                    }
                                }

                                @Override
                                protected void onFail(JSONBase data) {
                                    super.onFail(data);
                                    // Only return code 526 resets the form; other failures are
                                    // left to the superclass handling.
                                    if(data != null && data.getRetCode() == 526) {
                                        // The views can be unbound by the time the reply arrives,
                                        // so they are null-checked before use.
                                        if(codeErrorView != null) {
                                            // Shows the error, empties all boxes and puts focus
                                            // back on box 1 with boxes 2 to 6 locked, the same
                                            // state initViews sets up.
                                            codeErrorView.setVisibility(View.VISIBLE);
                                            editCode1.setText("");
                                            editCode2.setText("");
                                            editCode3.setText("");
                                            editCode4.setText("");
                                            editCode5.setText("");
                                            editCode6.setText("");
                                            editCode1.setFocusableInTouchMode(true);
                                            editCode1.requestFocusFromTouch();
                                            editCode2.setFocusableInTouchMode(false);
                                            editCode3.setFocusableInTouchMode(false);
                                            editCode4.setFocusableInTouchMode(false);
                                            editCode5.setFocusableInTouchMode(false);
                                            editCode6.setFocusableInTouchMode(false);
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    // Delete on an empty box moves focus back to the previous box and clears it
    private View.OnKeyListener backspaceListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts only on a key-down of delete in a box that is already empty; deleting a digit
            // in a filled box is left to the EditText.
            if(TextUtils.isEmpty(((EditText) v).getText().toString()) && keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                // Example: box 4 has tag 4, so focus moves to box 3.
                EditText lastEdit = getCodeEditText(Integer.parseInt(String.valueOf(v.getTag())) - 1);
                v.setFocusableInTouchMode(false);
                lastEdit.setFocusableInTouchMode(true);
                v.clearFocus();
                lastEdit.requestFocusFromTouch();
                // Clearing the previous box lets the next delete move further back; its watcher
                // sees length 0 and does not move focus forward.
                lastEdit.setText("");
            }
            // Returning false lets the EditText still process the key.
            return false;
        }
    };

    /**
     * Static, so it holds no reference to the fragment; success is ignored and failures go to
     * ApiCallback's own handling.
     */
    private static class SilentSuccessCallback extends ApiCallback<JSONBase> {
        public SilentSuccessCallback(boolean showProgress) {
            super(showProgress);
        }

        @Override
        protected void onSuccess(JSONBase data) {
        }
    }

    /**
     * Posts the push tokens, only when a push service has given one.
     */
    private void registerPushIfNeeded() {
        // Registers only when at least one push token is present.
        if (!PushRegisterUtil.hasNoPushToken()) {
            PushRegisterUtil.registerAllPushTokens(
                    new SilentSuccessCallback(true));
        }
    }


    private void navigateAfterLogin(boolean isNewUser) {
        // The keyboard is hidden before switching screens so it does not stay over the next one.
        AppHelper.hideKeyboard(getActivity());
        if (isNewUser) {
            // New users get the profile editor added over this fragment, which is hidden rather
            // than removed. The transaction goes on the back stack, so Back returns to the code
            // screen.
            FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
            LoginEditProfileFragment fragment = new LoginEditProfileFragment();
            Bundle bundle = new Bundle();
            // This flag tells LoginEditProfileFragment that it was reached by phone login.
            bundle.putBoolean("is_mobile_login", true);
            fragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fragment_container, fragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.show(fragment);
            fragmentTransaction.hide(this);
            fragmentTransaction.commit();
        } else {
            // Existing users finish here; the callback runs only when the host is LoginActivity.
            if (getActivity() != null && getActivity() instanceof LoginActivity) {
                ((LoginActivity) getActivity()).onLoginSuccess();
            }
        }

    }
}
