/*
 * Shows the settings screen: rows leading to the password, feedback and about screens, a
 * location-sharing switch kept in preferences, and a logout behind a confirmation dialog. Views
 * are bound in onCreateContentView and unbound in onDestroyView. OnClick dispatches each tap by
 * view id after recording an analytics event. Confirming the dialog runs logout, which clears
 * local session data before it sends the logout request; LogoutCallback then closes the hosting
 * activity whether the request succeeds or fails. The nested listeners are static and hold at most
 * the fragment.
 */
package com.quadatra.getfun.profile;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONDeviceLogin;
import com.quadatra.getfun.login.ApiService;
import com.quadatra.getfun.main.MainListManager;
import com.quadatra.getfun.view.CustomDialog;
import com.quadatra.getfun.view.LoadingDialog;

public class SettingFragment extends BaseFragment {
    /**
     * Set by ButterKnife.bind in onCreateContentView and released in onDestroyView; unbinding a
     * second time throws.
     */
    private Unbinder unbinder;

    @BindView(R.id.modify_psd_rl)
    RelativeLayout modifyPsdLayout;

    @BindView(R.id.share_location)
    CheckBox shareLocation;

    @BindView(R.id.clear_cache_rl)
    RelativeLayout clearCacheLayout;

    @BindView(R.id.about_getfun_rl)
    RelativeLayout aboutGetfunLayout;

    @BindView(R.id.feedback_rl)
    RelativeLayout feedbackLayout;

    @BindView(R.id.logout_rl)
    RelativeLayout logoutLayout;


    /**
     * 登出行为
     */
    final void logout() {
        // Local state goes first: the login flag, the cached main list and the account are cleared
        // before the request is sent, so the app is logged out locally even when the request
        // fails.
        AppHelper.clearLoginState();
        MainListManager.getInstance().clearData();
        // The device UUID is the credential the logout request carries.
        String credential = DeviceInfo.getUuid(getActivity());
        new LoadingDialog(getActivity()).showText("正在退出登录...");
        AccountManager.getInstance().clearAccount();
        // The true argument reaches ApiCallback's constructor as showFailMessage.
        ApiClient.create(ApiService.class).logout(credential).enqueue(new LogoutCallback(this, true));
    }

    @OnClick({R.id.modify_psd_rl, R.id.feedback_rl, R.id.about_getfun_rl, R.id.logout_rl})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.modify_psd_rl:
                // 修改密码
                MobclickAgent.onEvent(getActivity(),"gf_sz_01_01_01_1");
                // FragmentCacheActivity is given the fragment's class name and no arguments.
                FragmentCacheActivity.launch(getActivity(), ModifyPsdFragment.class.getName(), null);
                break;
            case R.id.feedback_rl:
                // 意见反馈
                MobclickAgent.onEvent(getActivity(),"gf_sz_01_02_02_1");
                FragmentCacheActivity.launch(getActivity(), FeedbackFragment.class.getName(), null);
                break;
            case R.id.about_getfun_rl:
                // 关于Getfun
                MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_01_1");
                FragmentCacheActivity.launch(getActivity(), AboutUsFragment.class.getName(), null);
                break;
            case R.id.logout_rl:
                MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_03_1");
                // Logout does not start here; only the right button's listener calls logout.
                final CustomDialog mDialog = new CustomDialog(getActivity());
                mDialog.setMessageRes(R.string.make_sure_logout);
                mDialog.setTitleRes(R.string.tips);
                mDialog.show();
                mDialog.setLeftButton(R.string.negative_button, new LogoutCancelListener(this));
                mDialog.setRightButton(R.string.logout, new LogoutConfirmListener(this, mDialog));
                break;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.setting_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        setTitle(R.string.setting);

        // The switch defaults to on when the preference was never written; the listener is
        // attached after setChecked, so restoring the value does not write it back.
        boolean checked = PrefUtil.getBoolean("show_location", true);
        shareLocation.setChecked(checked);
        shareLocation.setOnCheckedChangeListener(new LocationCheckListener(this));

        // 没有密码时不显示修改密码
        if(TextUtils.isEmpty(AccountManager.getInstance().getPassword())) {
            modifyPsdLayout.setVisibility(View.GONE);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields once the view is gone; a second call on the same unbinder
        // would throw.
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name matches the one in onResume so the analytics start and end events pair up.
        MobclickAgent.onPageEnd("SettingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SettingFragment");
    }

    /**
     * The logout answer. The account is already cleared locally, so either way the settings
     * screen closes with RESULT_OK, which closes the profile under it as well.
     */
    static class LogoutCallback extends ApiCallback<JSONDeviceLogin> {
        /**
         * Used only to reach the activity, which may already be gone when the answer arrives.
         */
        private final SettingFragment fragment;

        LogoutCallback(SettingFragment fragment, boolean showFailMessage) {
            super(showFailMessage);
            this.fragment = fragment;
        }

        @Override
        protected void onSuccess(JSONDeviceLogin data) {
            close();
        }

        @Override
        protected void onFail(JSONBase data) {
            // The base failure handling runs first, then the screen closes just as on success.
            super.onFail(data);
            close();
        }

        private void close() {
            // getActivity returns null once the fragment is detached, and then nothing is closed.
            if (fragment.getActivity() != null) {
                fragment.getActivity().setResult(Activity.RESULT_OK);
                fragment.getActivity().finish();
            }
        }
    }

    /** Cancel of the logout question: the dialog closes itself and nothing else happens. */
    static class LogoutCancelListener implements DialogInterface.OnClickListener {
        LogoutCancelListener(SettingFragment fragment) {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
        }
    }

    /** Confirm of the logout question: the dialog closes itself and the user is logged out. */
    static class LogoutConfirmListener implements DialogInterface.OnClickListener {
        private final SettingFragment fragment;

        LogoutConfirmListener(SettingFragment fragment, CustomDialog dialog) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            fragment.logout();
        }
    }

    /** Keeps the location-sharing switch in the "show_location" preference. */
    static class LocationCheckListener implements CompoundButton.OnCheckedChangeListener {
        LocationCheckListener(SettingFragment fragment) {
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Each toggle is written at once; onCreateContentView reads this value the next time
            // the screen opens.
            PrefUtil.putBoolean("show_location", isChecked);
        }
    }
}
