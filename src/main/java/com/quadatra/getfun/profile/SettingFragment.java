package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analytics.sdk.Analytics;
import com.quadatra.getfun.FragmentCacheActivity;
import com.quadatra.getfun.R;
import com.quadatra.getfun.api.ApiClient;
import com.quadatra.getfun.account.AccountManager;
import com.quadatra.getfun.fragment.BaseFragment;
import com.quadatra.getfun.login.ApiService;
import com.quadatra.getfun.main.MainListManager;
import com.quadatra.getfun.util.DensityUtil;
import com.quadatra.getfun.util.PreferenceUtils;
import com.quadatra.getfun.util.SessionUtil;
import com.quadatra.getfun.view.ActionSheetDialog;
import com.quadatra.getfun.view.LoadingDialog;

/**
 * Settings screen: password change, location sharing, feedback, about, and logout.
 */
public class SettingFragment extends BaseFragment {

    @Bind(R.id.modify_psd_rl)
    RelativeLayout modifyPsdLayout;

    @Bind(R.id.share_location)
    CheckBox shareLocation;

    @Bind(R.id.clear_cache_rl)
    RelativeLayout clearCacheLayout;

    @Bind(R.id.about_getfun_rl)
    RelativeLayout aboutGetfunLayout;

    @Bind(R.id.feedback_rl)
    RelativeLayout feedbackLayout;

    @Bind(R.id.logout_rl)
    RelativeLayout logoutLayout;


    /**
     * 登出行为
     */
    final void logout() {
        // Local session state and cached list data are cleared before the server call. The
        // credential is read before the account is cleared, so it is still available for the
        // logout request.
        SessionUtil.clearSession();
        MainListManager.getInstance().clearData();
        String credential = DensityUtil.getCredential(getActivity());
        new LoadingDialog(getActivity()).showText("正在退出登录...");
        AccountManager.getInstance().clearAccount();
        // The request is sent with the credential captured earlier, after local state is already
        // gone.
        ApiClient.create(ApiService.class).logout(credential).enqueue(new LogoutCallback(this, true));
    }

    @OnClick({R.id.modify_psd_rl, R.id.feedback_rl, R.id.about_getfun_rl, R.id.logout_rl})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.modify_psd_rl:
                // 修改密码
                Analytics.onEvent(getActivity(),"gf_sz_01_01_01_1");
                FragmentCacheActivity.launch(getActivity(), ModifyPsdFragment.class.getName(), null);
                break;
            case R.id.feedback_rl:
                // 意见反馈
                Analytics.onEvent(getActivity(),"gf_sz_01_02_02_1");
                FragmentCacheActivity.launch(getActivity(), FeedbackFragment.class.getName(), null);
                break;
            case R.id.about_getfun_rl:
                // 关于Getfun
                Analytics.onEvent(getActivity(), "gf_sz_01_02_01_1");
                FragmentCacheActivity.launch(getActivity(), AboutUsFragment.class.getName(), null);
                break;
            // Logout first asks for confirmation, and only the positive button goes on to log out.
            case R.id.logout_rl:
                Analytics.onEvent(getActivity(), "gf_sz_01_02_03_1");
                final ActionSheetDialog mDialog = new ActionSheetDialog(getActivity());
                mDialog.setContentText(2131099890);
                mDialog.setTitleText(2131099794);
                // The buttons are attached after show() is called.
                mDialog.show();
                mDialog.setNegativeButton(2131099792, new LogoutCancelListener(this));
                mDialog.setPositiveButton(2131099805, new LogoutConfirmListener(this, mDialog));
                break;
        }
    }

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(2130968731, null);
        ButterKnife.bind(this, view);
        setTitle(2131099876);

        // Location sharing defaults to on when no value has been stored.
        boolean checked = PreferenceUtils.getBoolean("show_location", true);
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
        // Releases the bound views so the fragment does not keep the destroyed view tree.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        Analytics.onPageEnd("SettingFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.onPageStart("SettingFragment");
    }
}
