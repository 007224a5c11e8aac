/*
 * Runs the login step where the user either enters a phone number or picks Weixin, Weibo or QQ
 * sign-in. A text watcher keeps the clear and next buttons in step with whether the field is
 * empty. onClick dispatches by view id. Next requests an SMS code and pushes
 * LoginVerifyCodeFragment. The social buttons start ShareHandler authorization with a
 * SnsLoginCallback, which shows loadingDialog and calls the loginWith method matching openType. A
 * server reply that has data flows into saveLoginData: it stores tokens, fills UserSession,
 * registers push tokens, and hands off to navigateAfterLogin. That method opens the profile editor
 * for new users and otherwise notifies LoginActivity.
 */
package com.quadatra.getfun.module.login;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import android.text.TextUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMobileCodeLogin;
import com.quadatra.getfun.jsonbean.JSONThirdPartyLogin;
import com.quadatra.getfun.push.PushRegisterUtil;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ILoginCallback;
import com.quadatra.getfun.sns.ShareHandler;
import com.quadatra.getfun.sns.SnsInfo;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.util.PhoneUtils;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.LoadingDialog;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class LoginEditPhoneFragment extends Fragment {

    @BindView(R.id.et_phone)
    EditText editPhone;
    @BindView(R.id.iv_clear)
    ImageView clearPhone;
    @BindView(R.id.tv_next)
    TextView nextStep;

    /**
     * Set by ButterKnife.bind in onCreateView and unbound in onDestroyView, which nulls editPhone,
     * clearPhone and nextStep.
     */
    private Unbinder unbinder;

    /**
     * Created in initView, shown once social authorization succeeds, and dismissed either on
     * server failure or in navigateAfterLogin.
     */
    private LoadingDialog loadingDialog;

    /**
     * Replaced with a new instance on every valid next tap.
     */
    private LoginVerifyCodeFragment verifyCodeFragment;

    private ShareHandler shareHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login_edit_phone, null);
        // Binding must come before initView, because initView touches the bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this call the bound view fields are null, which is why the text watcher checks
        // clearPhone before using it.
        unbinder.unbind();

    }

    private void initView() {
        // For example, typing "1" shows the clear icon and enables and selects next. Deleting back
        // to "" hides the icon and disables next.
        editPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Stops here if a text change arrives after onDestroyView has unbound the views.
                if (clearPhone == null) {

                    return;
                }

                if (TextUtils.isEmpty(s)) {

                    clearPhone.setVisibility(View.GONE);

                    nextStep.setEnabled(false);

                    nextStep.setSelected(false);

                } else {
                    clearPhone.setVisibility(View.VISIBLE);

                    nextStep.setEnabled(true);

                    nextStep.setSelected(true);

                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher fires only on changes, so the starting state for the empty field is set
        // here.
        nextStep.setEnabled(false);

        nextStep.setSelected(false);

        // getActivity() is non-null here because initView runs from onCreateView.
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setMessage(getActivity().getString(R.string.login_ongoing));
        // Keeps the dialog up while the server login is in progress.
        loadingDialog.setCanceledOnTouchOutside(false);

        shareHandler = ShareHandler.getShareHandler();
        // All three platforms' credentials are set here, before any click can reach LoginToSns.
        shareHandler.setWeixinConstant("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        shareHandler.setWeiBoConstant("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        shareHandler.setQQConstant("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    @OnClick({R.id.tv_next, R.id.iv_close, R.id.weixin_login, R.id.weibo_login, R.id.qq_login, R.id
            .iv_clear})
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_clear:

                // Clearing the text triggers the watcher, which hides this icon and disables next.
                editPhone.setText("");

                break;

            case R.id.weixin_login:

                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_dl_02_01_02_1");
                com.tracking.sdk.core.Tracker.getInstance().track(getActivity(), "微信登录");

                // If the Weixin app is absent, a toast is shown and no authorization starts.
                if (!WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WEIXIN_APP_ID")
                        .isWXAppInstalled()) {

                    ToastUtil.showShort(R.string.weixin_login_forbid);

                    return;
                }

                // The index passed here (0, or 1 for Weibo and 2 for QQ below) uses the same
                // numbering as the openType values that SnsLoginCallback switches on.
                shareHandler.LoginToSns(getActivity(), 0, new SnsLoginCallback());

                break;

            case R.id.weibo_login:

                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_dl_02_01_01_1");
                com.tracking.sdk.core.Tracker.getInstance().track(getActivity(), "微博登录");

                // Unlike the other two platforms, Weibo proceeds without checking whether its app
                // is installed.
                shareHandler.LoginToSns(getActivity(), 1, new SnsLoginCallback());

                break;

            case R.id.qq_login:

                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_dl_02_01_03_1");
                com.tracking.sdk.core.Tracker.getInstance().track(getActivity(), "QQ登录");

                if (!NetworkUtil.isQQInstalled(getActivity())) {

                    ToastUtil.showShort(R.string.qq_login_forbid);

                    return;
                }

                shareHandler.LoginToSns(getActivity(), 2, new SnsLoginCallback());

                break;

            case R.id.iv_close:

                // Finishes the whole hosting activity, not just this fragment.
                getActivity().finish();

                break;

            case R.id.tv_next:

                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gfn_dl_02_01_04_1");
                com.tracking.sdk.core.Tracker.getInstance().track(getActivity(), "获取验证码");

                final String phone = editPhone.getText().toString();

                // An invalid number leaves the user on this screen; no request is sent and no
                // navigation happens.
                if (!PhoneUtils.isValidPhone(phone)) {

                    ToastUtil.showShort(getResources().getString(R.string.phone_err));

                    return;
                }

                //发送验证码
                ApiClient.create(LoginApi.class).sendMobileCode(phone)
                        .enqueue(new ApiCallback<JSONBase>(false) {
                            @Override
                            protected void onSuccess(JSONBase data) {
                                // The reply can arrive after the fragment has detached, in which
                                // case getActivity() is null and the toast is skipped.
                                if (getActivity() != null) {
                                    ToastUtil.showShort(getActivity().getString(R.string.login_send_verify_code));
                                }
                            }

                            @Override
                            protected void onFail(JSONBase data) {
                                super.onFail(data);
                            }
                        });

                // This runs right after the request is enqueued, without waiting for its result,
                // so the verify screen opens even if sending the code fails.
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();

                verifyCodeFragment = new LoginVerifyCodeFragment();

                Bundle bundle = new Bundle();

                // LoginVerifyCodeFragment receives the number under the "login_phone_num" key.
                bundle.putString("login_phone_num", editPhone.getText().toString());

                verifyCodeFragment.setArguments(bundle);

                // The new fragment is added, and this one is only hidden, not removed. With
                // addToBackStack, back navigation restores this screen with the typed number still
                // present.
                transaction.add(R.id.fragment_container, verifyCodeFragment, "verify_code_fragment");

                transaction.addToBackStack(null);

                transaction.show(verifyCodeFragment);

                transaction.hide(LoginEditPhoneFragment.this);

                transaction.commit();

                break;

            default:

                break;
        }
    }

    /**
     * Sends the Weixin authorization message to the server. The callback casts the result to
     * JSONThirdPartyLogin and passes its data to saveLoginData.
     */
    private void loginWithWeixin(final SnsInfo snsInfo) {

        ApiClient.create(LoginApi.class).weixinLogin(snsInfo.wxAuthMsg)
                .enqueue(new ApiCallback(false) {
                    @Override
                    protected void onSuccess(JSONBase data) {
                        handleLogin((JSONThirdPartyLogin) data);
                    }

                    protected void handleLogin(JSONThirdPartyLogin response) {
                        // A missing response or missing data ends handling here, with nothing
                        // saved and no navigation.
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        JSONMobileCodeLogin.JSONMobileCodeLoginData userInfo = response.getData();
                        saveLoginData(snsInfo, userInfo);
                    }

                    @Override
                    protected void onFail(JSONBase data) {
                        super.onFail(data);
                        // Dismisses the dialog that SnsLoginCallback showed before starting this
                        // request.
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Sends the Weibo open id, token and expiry, with the expiry converted through Long.valueOf.
     * The reply is handled the same way as for Weixin.
     */
    private void loginWithWeibo(final SnsInfo snsInfo) {

        ApiClient.create(LoginApi.class).weiboLogin(snsInfo.openId, snsInfo.openToken, Long.valueOf(snsInfo.expire))
                .enqueue(new ApiCallback(false) {
                    @Override
                    protected void onSuccess(JSONBase data) {
                        handleLogin((JSONThirdPartyLogin) data);
                    }

                    protected void handleLogin(JSONThirdPartyLogin response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        JSONMobileCodeLogin.JSONMobileCodeLoginData userInfo = response.getData();
                        saveLoginData(snsInfo, userInfo);
                    }

                    @Override
                    protected void onFail(JSONBase data) {
                        super.onFail(data);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Same flow as loginWithWeibo, using the QQ login endpoint.
     */
    private void loginWithQq(final SnsInfo snsInfo) {

        ApiClient.create(LoginApi.class).qqLogin(snsInfo.openId, snsInfo.openToken, Long.valueOf(snsInfo.expire))
                .enqueue(new ApiCallback(false) {
                    @Override
                    protected void onSuccess(JSONBase data) {
                        handleLogin((JSONThirdPartyLogin) data);
                    }

                    protected void handleLogin(JSONThirdPartyLogin response) {
                        if (response == null || response.getData() == null) {
                            return;
                        }
                        JSONMobileCodeLogin.JSONMobileCodeLoginData userInfo = response.getData();
                        saveLoginData(snsInfo, userInfo);
                    }

                    @Override
                    protected void onFail(JSONBase data) {
                        super.onFail(data);
                        loadingDialog.dismiss();
                    }
                });
    }

    /**
     * Fills snsInfo with the server's profile, then saves the session state, and navigates last,
     * once everything is stored.
     */
    private void saveLoginData (SnsInfo snsInfo, JSONMobileCodeLogin.JSONMobileCodeLoginData userInfo) {

        snsInfo.avatar = userInfo.getAvatar();
        snsInfo.name = userInfo.getNickName();
        snsInfo.sex = userInfo.getSex();

        // Persists the tokens and the logged-in flag under these preference keys.
        PrefUtil.putString("access_token", userInfo.getAccessToken());
        PrefUtil.putString("refresh_token", userInfo.getRefreshToken());
        PrefUtil.putBoolean("user_is_login", true);

        UserSession session = UserSession.getInstance();
        // The numeric user id is stored in the session as a string.
        session.setUserId(String.valueOf(userInfo.getId()));
        session.setAvatar(userInfo.getAvatar());
        session.setNickname(userInfo.getNickName());
        session.setSex(userInfo.getSex());

        initPush();

        navigateAfterLogin(userInfo.isNewUser());
    }

    private void initPush() {
        // Tokens are posted only when a push service has given one; without any there is nothing to
        // register.
        if (PushRegisterUtil.hasNoPushToken()) {
            return;
        }
        // Passes true to the callback's constructor, which forwards it to ApiCallback as
        // showFailMessage.
        PushRegisterUtil.registerAllPushTokens(new PushRegisterCallback(true));
    }

    /**
     * Handles the push-token registration reply. Success needs no action.
     */
    private static class PushRegisterCallback extends ApiCallback<JSONBase> {

        public PushRegisterCallback(boolean showFailMessage) {
            super(showFailMessage);
        }

        @Override
        protected void onSuccess(JSONBase data) {
            // nothing
        }
    }

    private void navigateAfterLogin(boolean isNewUser) {
        // Dismissed first, so the dialog is gone in both branches.
        loadingDialog.dismiss();
        if (isNewUser) {
            FragmentTransaction transaction;
            // If the fragment is detached, getActivity() is null. Any exception from beginning the
            // transaction is caught, and navigation is skipped.
            try {
                transaction = getActivity().getSupportFragmentManager().beginTransaction();
                boolean success = transaction != null;
                if (!success) {
                    return;
                }
            } catch (Exception e) {
                return;
            }
            LoginEditProfileFragment editProfileFragment = new LoginEditProfileFragment();
            Bundle bundle = new Bundle();
            // Tells the profile screen this login did not come through the mobile-code path.
            bundle.putBoolean("is_mobile_login", false);
            editProfileFragment.setArguments(bundle);
            transaction.add(R.id.fragment_container, editProfileFragment);
            transaction.addToBackStack(null);
            transaction.show(editProfileFragment);
            // As with the verify screen, this fragment is hidden and back-stacked, not removed.
            transaction.hide(this);
            transaction.commit();
        } else {
            // Existing users finish here, but only when the host is a LoginActivity.
            if (getActivity() != null && getActivity() instanceof LoginActivity) {
                ((LoginActivity) getActivity()).onLoginSuccess();
            }
        }
    }

    /**
     * Receives the ShareHandler authorization result. Only onSuccess continues to the server
     * login; the other outcomes just show a toast.
     */
    private class SnsLoginCallback implements ILoginCallback {

        @Override
        public void onSuccess(final SnsInfo snsInfo) {
            // Ignores a result that arrives after the fragment has detached.
            if (!isAdded() || getActivity() == null) {
                return;
            }
            ToastUtil.showShort(R.string.auth_success);
            // Any exception from showing the dialog is swallowed, so the server login below still
            // starts.
            try {
                loadingDialog.show();
            } catch (Exception e) {
                // ignore
            }

            // openType: 0 = Weixin, 1 = Weibo, 2 = QQ
            switch (snsInfo.openType) {
                case 0:
                    loginWithWeixin(snsInfo);
                    break;
                case 1:
                    loginWithWeibo(snsInfo);
                    break;
                case 2:
                    loginWithQq(snsInfo);
                    break;
                // An unknown openType sends no request, and the dialog stays shown.
                default:
                    break;
            }
        }

        @Override
        public void onFail(String error) {
            ToastUtil.showShort(R.string.auth_fail);
        }

        @Override
        public void onCancel() {
            ToastUtil.showShort(R.string.auth_cancel);
        }

        /**
         * Nothing needs to happen when authorization starts.
         */
        @Override
        public void onStart() {
        }
    }
}
