/*
 * Runs the login screen, which offers a phone-and-password form and sign-in through WeChat, Weibo
 * or QQ. Password login posts straight to the server. A social sign-in first gets the platform's
 * authorisation through ShareHandler, then fetches the user's profile from that platform into one
 * shared SnsInfo, and then logs in to the server with the open id. Both paths end in onLogin,
 * which stores the tokens and the user and then opens profile setup for a new user or the
 * requested screen otherwise, or in onLoginFail. The success and failure handlers dismiss the
 * loading dialog that the requests show.
 */
package com.quadatra.getfun.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.Presenter;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMobileCodeLogin;
import com.quadatra.getfun.jsonbean.JSONQQInfo;
import com.quadatra.getfun.jsonbean.JSONThirdPartyLogin;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.push.PushRegisterUtil;
import com.quadatra.getfun.session.UserSession;
import com.quadatra.getfun.sns.ILoginCallback;
import com.quadatra.getfun.sns.ShareHandler;
import com.quadatra.getfun.sns.SnsInfo;
import com.quadatra.getfun.util.NetworkUtil;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.PhoneUtils;
import com.quadatra.getfun.view.LoadingDialog;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.Retrofit;

public class LoginFragment extends BaseFragment {
    static int loginMsgBase = -1;
    static int loginMsgOffset = -1;
    @BindView(R.id.delete_password)
    ImageView deletePassword;
    @BindView(R.id.delete_phone)
    ImageView deletePhone;
    private boolean enabledFlag = true;
    LoadingDialog loadingDialog;
    @BindView(R.id.login)
    TextView mLogin;
    @BindView(R.id.password)
    EditText mPassword;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.password_underline)
    View passwordUnderline;
    @BindView(R.id.phone_underline)
    View phoneUnderline;
    private Unbinder unbinder;
    private ShareHandler shareHandler;
    private boolean visibleFlag = true;
    /**
     * Both are read from the arguments in setupListeners, and they decide where onLogin goes for a
     * returning user.
     */
    boolean openNewActivity = true;
    String fragmentName = null;

    private void setupListeners() {
        this.loadingDialog = new LoadingDialog(getActivity());
        this.loadingDialog.setMessage("正在登录中...");
        this.loadingDialog.setCanceledOnTouchOutside(false);
        // Arguments must be set before the view is made. A missing "neew_new_activity" means a
        // screen is opened after login, and a missing "fragment_null" leaves the main screen as
        // the target.
        this.openNewActivity = getArguments().getBoolean("neew_new_activity", true);
        this.fragmentName = getArguments().getString("fragment_null", null);
        this.mPhone.addTextChangedListener(new PhoneTextWatcher(this));
        this.mPassword.addTextChangedListener(new PasswordTextWatcher(this));
        this.mPhone.setOnFocusChangeListener(new PhoneFocusListener(this));
        this.mPassword.setOnFocusChangeListener(new PasswordFocusListener(this));
        this.mPhone.clearFocus();
        this.mPassword.clearFocus();
        this.deletePhone.setOnClickListener(new DeletePhoneListener(this));
        this.deletePassword.setOnClickListener(new DeletePasswordListener(this));
        // ShareHandler is obtained through a shared getter, and the platform keys are set on it
        // each time the view is made.
        this.shareHandler = ShareHandler.getShareHandler();
        this.shareHandler.setWeixinConstant("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        this.shareHandler.setWeiBoConstant("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        this.shareHandler.setQQConstant("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    final void requestWeixinInfo(Retrofit retrofit, SnsInfo snsInfo) {
        // snsInfo must already hold the WeChat token and open id, which WeixinDetailCallback sets.
        retrofit.create(SnsApis.class).getInfo(snsInfo.openToken, snsInfo.openId).enqueue(new WeixinInfoCallback(this, snsInfo));
    }

    final void sendLoginMessage() {
        Message msg = new Message();
        // The message id is the sum of the two static fields, and the message is posted only while
        // WelcomeActivity has a handler.
        msg.what = loginMsgBase + loginMsgOffset;
        if (WelcomeActivity.uiHandler != null) {
            WelcomeActivity.uiHandler.sendMessage(msg);
        }
    }

    private void loginWithSns(SnsInfo snsInfo) {
        String openType = null;
        // The platform code maps 0 to WEIXIN, 1 to WEIBO and 2 to QQ; any other code sends a null
        // type.
        switch (snsInfo.openType) {
            case 0:
                openType = "WEIXIN";
                break;
            case 1:
                openType = "WEIBO";
                break;
            case 2:
                openType = "QQ";
                break;
        }
        // The open id is stored before the request, so it stays even when the server login fails.
        // wxUnionId is filled only on the WeChat path.
        PrefUtil.putString("open_id", snsInfo.openId);
        ApiClient.create(ApiService.class).loginSns(openType, snsInfo.openId, snsInfo.wxUnionId).enqueue(new SnsLoginCallback(this, false, snsInfo));
    }

    private void fetchWeixinDetail(SnsInfo snsInfo) {
        // A new Retrofit client for WeChat's host trades the authorisation code in wxAuthMsg for a
        // token, with grant type authorization_code.
        new Retrofit.Builder().baseUrl("https://api.weixin.qq.com").addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(SnsApis.class).getDetail("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET", snsInfo.wxAuthMsg, "authorization_code").enqueue(new WeixinDetailCallback(this, snsInfo));
    }

    final void fetchWeiboInfo(SnsInfo snsInfo) {
        // Weibo's profile is asked for with the token and open id from the authorisation, with no
        // code exchange first.
        new Retrofit.Builder().baseUrl("https://api.weibo.com").addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(SnsApis.class).getWeiboInfo(snsInfo.openToken, snsInfo.openId).enqueue(new WeiboInfoCallback(this, snsInfo));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, null);
        unbinder = ButterKnife.bind(this, view);
        // setupListeners runs after binding because it uses the bound views.
        setupListeners();
        return view;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    public void loginWithQq(final SnsInfo snsInfo) {
        // A fresh Tencent instance is made on each call, and its QQ token is used to ask for the
        // user's profile.
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        new UserInfo(getActivity(), tencent.getQQToken()).getUserInfo(new QqUserInfoCallback(this, snsInfo));
    }

    @Override
    public void showStep(int type) {
        switch (type) {
            case 1:
                // The fragment is added rather than replaced, so the login view stays underneath
                // RegisterFragment and comes back on back.
                android.support.v4.app.FragmentTransaction ft = getFragmentManager().beginTransaction();
                RegisterFragment verifyPhoneFragment = new RegisterFragment();
                ft.setCustomAnimations(R.anim.slide_in_top, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_top);
                ft.add(R.id.content, verifyPhoneFragment, "VerifyPhoneFragment");
                ft.addToBackStack("VerifyPhoneFragment");
                ft.commit();
                return;
            default:
                return;
        }
    }

    @Override
    public void goBack() {
        android.support.v4.app.FragmentActivity activity = getActivity();
        // Under WelcomeActivity the back press goes through that activity's own handling; any
        // other host simply closes.
        if (activity instanceof WelcomeActivity) {
            ((WelcomeActivity) activity).onBackPressed();
        } else {
            getActivity().finish();
        }
    }

    @OnClick({R.id.register, R.id.login, R.id.login_with_weibo, R.id.login_with_weixin, R.id.login_with_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_dl_01_01_01_1");
                String phone = this.mPhone.getText().toString();
                String password = this.mPassword.getText().toString();
                // The phone is checked first, so a bad phone shows only phone_invalid. A password
                // passes at 6 to 16 characters inclusive: 5 or 17 characters show
                // password_invalid, while 6 or 16 go on.
                if (PhoneUtils.isValidPhone(phone)) {
                    if (password.length() < 6 || password.length() > 16) {
                        ToastUtil.showShort(getResources().getString(R.string.password_invalid));
                        return;
                    } else {
                        // The dialog stays up until PasswordLoginCallback reports success or
                        // failure.
                        this.loadingDialog.show();
                        ApiClient.create(ApiService.class).loginByPassword("password", phone, password, null).enqueue(new PasswordLoginCallback(this, false, phone));
                        return;
                    }
                }
                ToastUtil.showShort(getResources().getString(R.string.phone_invalid));
                return;
            case R.id.login_with_weibo:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_dl_01_03_02_1");
                this.shareHandler.LoginToSns(getActivity(), 1, new SnsAuthListener(this));
                return;
            case R.id.login_with_weixin:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_dl_01_03_01_1");
                // WeChat sign-in needs the WeChat app installed, QQ needs a network connection,
                // and Weibo starts with no check.
                if (WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WEIXIN_APP_ID").isWXAppInstalled()) {
                    this.shareHandler.LoginToSns(getActivity(), 0, new SnsAuthListener(this));
                    return;
                } else {
                    ToastUtil.showShort(R.string.not_install_weixin);
                    return;
                }
            case R.id.login_with_qq:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_dl_01_03_03_1");
                if (NetworkUtil.isNetworkAvailable(getActivity())) {
                    this.shareHandler.LoginToSns(getActivity(), 2, new SnsAuthListener(this));
                    return;
                } else {
                    ToastUtil.showShort(R.string.network_toast_notwork);
                    return;
                }
            case R.id.register:
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(), "gf_dl_01_02_01_1");
                Bundle bundle = new Bundle();
                // request_type 2 is the same value BaseFragActivity passes when it opens
                // RegisterFragment on its own.
                bundle.putInt("request_type", 2);
                FragmentCacheActivity.startFragment(getActivity(), RegisterFragment.class.getName(), bundle, 1);
                return;
            default:
                return;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the views bound in onCreateContentView.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("LoginFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("LoginFragment");
    }

    /**
     * Keeps a server login as the current login screens do: the tokens, the user and the push
     * tokens, posted only when a push service has given one.
     */
    static void saveLogin(JSONMobileCodeLogin.JSONMobileCodeLoginData data) {
        // The tokens and the login flag persist in preferences, while the user fields live in the
        // UserSession singleton.
        PrefUtil.putString("access_token", data.getAccessToken());
        PrefUtil.putString("refresh_token", data.getRefreshToken());
        PrefUtil.putBoolean("user_is_login", true);
        UserSession session = UserSession.getInstance();
        session.setUserId(data.getId());
        session.setAvatar(data.getAvatar());
        session.setNickname(data.getNickName());
        session.setSex(data.getSex());
        if (!PushRegisterUtil.hasNoPushToken()) {
            PushRegisterUtil.registerAllPushTokens(null);
        }
    }

    /**
     * The server logged the user in. A new user completes the profile, prefilled from the
     * platform's snsInfo if any; the others go where the arguments asked (the main screen by
     * default). The login screen closes either way.
     */
    final void onLogin(JSONMobileCodeLogin login, SnsInfo snsInfo) {
        loadingDialog.dismiss();
        // The session is saved and the broadcast sent before the activity check. A login that
        // returns after the fragment has left its screen still counts, and only the navigation is
        // skipped.
        saveLogin(login.getData());
        ToastUtil.showShort(R.string.login_success);
        LocalBroadcastManager.getInstance(APP.getContext()).sendBroadcast(new Intent("login_success_intent_action"));
        if (getActivity() == null) {
            return;
        }
        if (login.getData().isNewUser()) {
            Bundle args = new Bundle();
            if (snsInfo != null) {
                args.putString("sns_name", snsInfo.name);
                args.putString("sns_avatar", snsInfo.avatar);
                args.putString("sns_gender", snsInfo.sex);
            }
            FragmentCacheActivity.start(getActivity(), SetProfileFragment.class.getName(), args);
        } else if (openNewActivity) {
            if (fragmentName == null) {
                startActivity(new Intent(getActivity(), MainActivity.class));
            } else {
                FragmentCacheActivity.start(getActivity(), fragmentName, null);
            }
        }
        getActivity().finish();
    }

    /**
     * The server login failed: the dialog goes and the server's reason, or net_err, is shown.
     */
    final void onLoginFail(JSONBase data) {
        loadingDialog.dismiss();
        // The server's error text is shown when present; a null reply or a missing text falls back
        // to net_err.
        ToastUtil.showShort(data != null && data.getErrString() != null ? data.getErrString() : APP.getContext().getString(R.string.net_err));
    }

    /**
     * A string of a platform's JSON reply, null when the reply lacks it.
     */
    static String jsonString(JsonObject json, String key) {
        // A null json, which Retrofit gives as the body of a reply outside 200–299, yields null,
        // as does a missing key.
        return json != null && json.has(key) ? json.get(key).getAsString() : null;
    }

    /**
     * Shows a delete icon only on the focused, non-empty input, marks the focused input's
     * underline, and enables login once both inputs hold text.
     */
    final void updateInputs() {
        // INVISIBLE keeps the icon's space so the input doesn't shift. With the phone focused and
        // holding "138", the phone icon shows and its underline is selected, but login stays
        // disabled until the password has text.
        deletePhone.setVisibility(mPhone.hasFocus() && mPhone.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        deletePassword.setVisibility(mPassword.hasFocus() && mPassword.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        phoneUnderline.setSelected(mPhone.hasFocus());
        passwordUnderline.setSelected(mPassword.hasFocus());
        mLogin.setEnabled(mPhone.length() > 0 && mPassword.length() > 0);
    }

    /**
     * Refreshes the inputs' state on each text or focus change of an input.
     */
    private static class InputWatcher implements TextWatcher, View.OnFocusChangeListener {
        /**
         * One class serves as both text watcher and focus listener, and the four subclasses below
         * only name the role each instance plays.
         */
        final LoginFragment fragment;

        InputWatcher(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            fragment.updateInputs();
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            fragment.updateInputs();
        }
    }

    private static class PhoneTextWatcher extends InputWatcher {
        PhoneTextWatcher(LoginFragment fragment) {
            super(fragment);
        }
    }

    private static class PasswordTextWatcher extends InputWatcher {
        PasswordTextWatcher(LoginFragment fragment) {
            super(fragment);
        }
    }

    private static class PhoneFocusListener extends InputWatcher {
        PhoneFocusListener(LoginFragment fragment) {
            super(fragment);
        }
    }

    private static class PasswordFocusListener extends InputWatcher {
        PasswordFocusListener(LoginFragment fragment) {
            super(fragment);
        }
    }

    private static class DeletePhoneListener implements View.OnClickListener {
        private final LoginFragment fragment;

        DeletePhoneListener(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            // Clearing the text fires afterTextChanged, which hides this icon and disables login.
            fragment.mPhone.setText("");
        }
    }

    private static class DeletePasswordListener implements View.OnClickListener {
        private final LoginFragment fragment;

        DeletePasswordListener(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View v) {
            fragment.mPassword.setText("");
        }
    }

    /**
     * Phone and password login; the phone is kept as the user's mobile.
     */
    private static class PasswordLoginCallback extends ApiCallback<JSONMobileCodeLogin> {
        private final LoginFragment fragment;
        private final String phone;

        PasswordLoginCallback(LoginFragment fragment, boolean showFailMessage, String phone) {
            super(showFailMessage);
            this.fragment = fragment;
            this.phone = phone;
        }

        @Override
        protected void onSuccess(JSONMobileCodeLogin data) {
            // The phone is saved only after the server accepts the login.
            PrefUtil.putString("user_mobile", phone);
            fragment.onLogin(data, null);
        }

        @Override
        protected void onFail(JSONBase data) {
            fragment.onLoginFail(data);
        }
    }

    /**
     * The server's answer to a WeChat, Weibo or QQ login.
     */
    private static class SnsLoginCallback extends ApiCallback<JSONThirdPartyLogin> {
        private final LoginFragment fragment;
        private final SnsInfo snsInfo;

        SnsLoginCallback(LoginFragment fragment, boolean showFailMessage, SnsInfo snsInfo) {
            super(showFailMessage);
            this.fragment = fragment;
            this.snsInfo = snsInfo;
        }

        @Override
        protected void onSuccess(JSONThirdPartyLogin data) {
            // snsInfo goes along so a new user's profile can be prefilled.
            fragment.onLogin(data, snsInfo);
        }

        @Override
        protected void onFail(JSONBase data) {
            fragment.onLoginFail(data);
        }
    }

    /**
     * The platform authorised the user: its profile is fetched next (WeChat first trades its code
     * for a token), and then the server login follows.
     */
    private static class SnsAuthListener implements ILoginCallback {
        private final LoginFragment fragment;

        SnsAuthListener(LoginFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(SnsInfo snsInfo) {
            // The dialog is shown before the first network call of the chain, and later handlers
            // dismiss it on login or failure.
            fragment.loadingDialog.show();
            switch (snsInfo.openType) {
                // The same codes as in loginWithSns: 0 is WeChat, 1 is Weibo and 2 is QQ.
                case 0:
                    fragment.fetchWeixinDetail(snsInfo);
                    break;
                case 1:
                    fragment.fetchWeiboInfo(snsInfo);
                    break;
                case 2:
                    fragment.loginWithQq(snsInfo);
                    break;
            }
        }

        @Override
        public void onFail(String info) {
            // No dialog is open yet at this point, so a toast is all that is needed.
            ToastUtil.showShort(R.string.auth_fail);
        }

        @Override
        public void onCancel() {
            ToastUtil.showShort(R.string.auth_cancel);
        }
    }

    /**
     * A platform reply that failed ends the sign-in with auth_fail.
     */
    private abstract static class SnsCallback implements Callback<JsonObject> {
        final LoginFragment fragment;
        final SnsInfo snsInfo;

        SnsCallback(LoginFragment fragment, SnsInfo snsInfo) {
            this.fragment = fragment;
            this.snsInfo = snsInfo;
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
            // Retrofit calls this for a network or conversion failure; an HTTP error reply still
            // reaches onResponse.
            fragment.loadingDialog.dismiss();
            ToastUtil.showShort(R.string.auth_fail);
        }
    }

    /**
     * WeChat's token for the code: keeps the token and open id, then asks for the profile.
     */
    private static class WeixinDetailCallback extends SnsCallback {
        WeixinDetailCallback(LoginFragment fragment, SnsInfo snsInfo) {
            super(fragment, snsInfo);
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            // Both values must be set before the profile request, which sends them.
            snsInfo.openToken = jsonString(response.body(), "access_token");
            snsInfo.openId = jsonString(response.body(), "openid");
            fragment.requestWeixinInfo(new Retrofit.Builder().baseUrl("https://api.weixin.qq.com").addConverterFactory(GsonConverterFactory.create(new Gson())).build(), snsInfo);
        }
    }

    /**
     * WeChat's profile: name, avatar, sex and union id, then the server login.
     */
    private static class WeixinInfoCallback extends SnsCallback {
        WeixinInfoCallback(LoginFragment fragment, SnsInfo snsInfo) {
            super(fragment, snsInfo);
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            snsInfo.name = jsonString(response.body(), "nickname");
            snsInfo.avatar = jsonString(response.body(), "headimgurl");
            snsInfo.sex = jsonString(response.body(), "sex");
            // Only WeChat's reply carries a union id, and it is passed to the server login.
            snsInfo.wxUnionId = jsonString(response.body(), "unionid");
            fragment.loginWithSns(snsInfo);
        }
    }

    /**
     * Weibo's profile: name, avatar and gender, then the server login.
     */
    private static class WeiboInfoCallback extends SnsCallback {
        WeiboInfoCallback(LoginFragment fragment, SnsInfo snsInfo) {
            super(fragment, snsInfo);
        }

        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
            snsInfo.name = jsonString(response.body(), "screen_name");
            snsInfo.avatar = jsonString(response.body(), "avatar_large");
            snsInfo.sex = jsonString(response.body(), "gender");
            fragment.loginWithSns(snsInfo);
        }
    }

    /**
     * QQ's profile: name, avatar and gender, then the server login.
     */
    private static class QqUserInfoCallback implements IUiListener {
        private final LoginFragment fragment;
        private final SnsInfo snsInfo;

        QqUserInfoCallback(LoginFragment fragment, SnsInfo snsInfo) {
            this.fragment = fragment;
            this.snsInfo = snsInfo;
        }

        @Override
        public void onComplete(Object response) {
            // The QQ SDK's reply is turned into a string and parsed into JSONQQInfo.
            JSONQQInfo info = new Gson().fromJson(response.toString(), JSONQQInfo.class);
            snsInfo.name = info.nickname;
            snsInfo.avatar = info.figureurl_qq_2;
            snsInfo.sex = info.gender;
            fragment.loginWithSns(snsInfo);
        }

        @Override
        public void onError(UiError error) {
            // An error or a cancel closes the dialog opened in SnsAuthListener.
            fragment.loadingDialog.dismiss();
            ToastUtil.showShort(R.string.auth_fail);
        }

        @Override
        public void onCancel() {
            fragment.loadingDialog.dismiss();
            ToastUtil.showShort(R.string.auth_cancel);
        }
    }
}
