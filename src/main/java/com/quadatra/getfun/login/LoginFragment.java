package com.quadatra.getfun.login;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadatra.getfun.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.fragment.Presenter;
import com.quadatra.getfun.sns.ShareHandler;
import com.quadatra.getfun.sns.SnsApis;
import com.quadatra.getfun.sns.SnsInfo;
import com.quadatra.getfun.util.NetworkUtils;
import com.quadatra.getfun.util.PhoneUtils;
import com.quadatra.getfun.util.PreferenceUtils;
import com.quadatra.getfun.util.ToastUtils;
import com.quadatra.getfun.view.LoadingDialog;
import com.google.gson.Gson;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import retrofit.GsonConverterFactory;
import retrofit.Retrofit;

/**
 * Phone/password login plus WeChat, Weibo and QQ logins; loginMsgBase and loginMsgOffset default
 * to -1, so sendLoginMessage sends what = -2 unless they are set.
 */
public class LoginFragment extends BaseFragment {
    static int loginMsgBase = -1;
    static int loginMsgOffset = -1;
    @Bind({2131558762})
    ImageView deletePassword;
    @Bind({2131558758})
    ImageView deletePhone;
    private boolean enabledFlag = true;
    LoadingDialog loadingDialog;
    @Bind({2131558764})
    TextView mLogin;
    @Bind({2131558761})
    EditText mPassword;
    @Bind({2131558757})
    EditText mPhone;
    @Bind({2131558763})
    View passwordUnderline;
    @Bind({2131558759})
    View phoneUnderline;
    private ShareHandler shareHandler;
    private boolean visibleFlag = true;
    boolean openNewActivity = true;
    String fragmentName = null;

    private void setupListeners() {
        this.loadingDialog = new LoadingDialog(getActivity());
        this.loadingDialog.setMessage("正在登录中...");
        this.loadingDialog.setCanceledOnTouchOutside(false);
        // The argument keys are read exactly as spelled; callers must use the same spellings or
        // the defaults (true, null) apply.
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
        this.shareHandler = ShareHandler.getShareHandler();
        // These platform keys must match the ones used by fetchWeixinDetail and loginWithQq, or
        // authorisation and token exchange will disagree.
        this.shareHandler.setWeixinConstant("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        this.shareHandler.setWeiBoConstant("YOUR_WEIBO_APP_KEY", "YOUR_WEIBO_APP_SECRET");
        this.shareHandler.setQQConstant("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    final void requestWeixinInfo(Retrofit retrofit, SnsInfo snsInfo) {
        retrofit.create(SnsApis.class).getInfo(snsInfo.openToken, snsInfo.openId).enqueue(new WeixinInfoCallback(this, snsInfo));
    }

    final void sendLoginMessage() {
        Message msg = new Message();
        msg.what = loginMsgBase + loginMsgOffset;
        // The message is dropped while WelcomeActivity has no handler.
        if (WelcomeActivity.uiHandler != null) {
            WelcomeActivity.uiHandler.sendMessage(msg);
        }
    }

    private void loginWithSns(SnsInfo snsInfo) {
        // An openType outside 0–2 leaves null, which is then sent to loginSns as is.
        String openType = null;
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
        // The open id is stored before the request, so it is kept even when the login call fails.
        PreferenceUtils.put("open_id", snsInfo.openId);
        ApiClient.create(ApiService.class).loginSns(openType, snsInfo.openId, snsInfo.wxUnionId).enqueue(new SnsLoginCallback(this, false, snsInfo));
    }

    private void fetchWeixinDetail(SnsInfo snsInfo) {
        // Builds a one-off Retrofit client each call and exchanges the auth code (wxAuthMsg) for a
        // token via the authorization_code grant.
        new Retrofit.Builder().baseUrl("https://api.weixin.qq.com").addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(SnsApis.class).getDetail("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET", snsInfo.wxAuthMsg, "authorization_code").enqueue(new WeixinDetailCallback(this, snsInfo));
    }

    final void fetchWeiboInfo(SnsInfo snsInfo) {
        new Retrofit.Builder().baseUrl("https://api.weibo.com").addConverterFactory(GsonConverterFactory.create(new Gson())).build().create(SnsApis.class).getWeiboInfo(snsInfo.openToken, snsInfo.openId).enqueue(new WeiboInfoCallback(this, snsInfo));
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the root element of fragment_login
        // are not applied.
        View view = inflater.inflate(R.layout.fragment_login, null);
        ButterKnife.bind(this, view);
        setupListeners();
        return view;
    }

    @Override
    public Presenter createPresenter(LayoutInflater inflater) {
        return null;
    }

    public void loginWithQq(final SnsInfo snsInfo) {
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity().getApplicationContext());
        new UserInfo(getActivity(), tencent.getQQToken()).getUserInfo(new QqUserInfoCallback(this, snsInfo));
    }

    @Override
    public void showStep(int type) {
        // Only type 1 does anything: it puts RegisterFragment in R.id.content and adds it to the
        // back stack so back returns here.
        switch (type) {
            case 1:
                android.support.v4.a.ag ft = getFragmentManager().a();
                RegisterFragment verifyPhoneFragment = new RegisterFragment();
                ft.a(R.anim.slide_in_top, R.anim.slide_out_bottom, R.anim.slide_in_bottom, R.anim.slide_out_top);
                ft.a(R.id.content, verifyPhoneFragment, "VerifyPhoneFragment");
                ft.a("VerifyPhoneFragment");
                ft.a();
                return;
            default:
                return;
        }
    }

    @Override
    public void goBack() {
        android.support.v4.a.q activity = getActivity();
        if (activity instanceof WelcomeActivity) {
            ((WelcomeActivity) activity).onBackPressed();
        } else {
            getActivity().finish();
        }
    }

    /**
     * The ids listed here must match the case labels below; an id bound here without a case is
     * ignored.
     */
    @OnClick({2131558561, 2131558764, 2131558992, 2131558991, 2131558990})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login /*2131558764*/:
                com.f.a.b_2.a(getActivity(), "gf_dl_01_01_01_1");
                String phone = this.mPhone.getText().toString();
                String password = this.mPassword.getText().toString();
                // The phone is checked first, so an invalid phone shows only the phone error even
                // when the password is also wrong.
                if (PhoneUtils.isValidPhone(phone)) {
                    // Passwords must be 6 to 16 characters inclusive; 5 or 17 characters shows
                    // password_invalid.
                    if (password.length() < 6 || password.length() > 16) {
                        ToastUtils.showToast(getResources().getString(R.string.password_invalid));
                        return;
                    } else {
                        this.loadingDialog.show();
                        // The dialog is shown before enqueue, so the callback must dismiss it on
                        // both success and failure.
                        ApiClient.create(ApiService.class).loginByPassword("password", phone, password, null).enqueue(new PasswordLoginCallback(this, false, phone));
                        return;
                    }
                }
                ToastUtils.showToast(getResources().getString(R.string.phone_invalid));
                return;
            case R.id.login_with_weibo /*2131558992*/:
                com.f.a.b_2.a(getActivity(), "gf_dl_01_03_02_1");
                this.shareHandler.LoginToSns(getActivity(), 1, new SnsAuthListener(this));
                return;
            case R.id.login_with_weixin /*2131558991*/:
                com.f.a.b_2.a(getActivity(), "gf_dl_01_03_01_1");
                // Checked up front because WeChat login cannot go on without the WeChat app
                // installed.
                if (WXAPIFactory.createWXAPI(getActivity().getApplicationContext(), "YOUR_WEIXIN_APP_ID").isWXAppInstalled()) {
                    this.shareHandler.LoginToSns(getActivity(), 0, new SnsAuthListener(this));
                    return;
                } else {
                    ToastUtils.showToast(R.string.not_install_weixin);
                    return;
                }
            case R.id.login_with_qq /*2131558990*/:
                com.f.a.b_2.a(getActivity(), "gf_dl_01_03_03_1");
                // Only QQ checks the network first; the Weibo path goes ahead without this check.
                if (NetworkUtils.isNetworkAvailable(getActivity())) {
                    this.shareHandler.LoginToSns(getActivity(), 2, new SnsAuthListener(this));
                    return;
                } else {
                    ToastUtils.showToast(R.string.network_toast_notwork);
                    return;
                }
            case R.id.register /*2131558561*/:
                com.f.a.b_2.a(getActivity(), "gf_dl_01_02_01_1");
                Bundle bundle = new Bundle();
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
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        com.f.a.b_2.b("LoginFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        com.f.a.b_2.a("LoginFragment");
    }
}
