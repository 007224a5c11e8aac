/*
 * Debug screen that prints session, device and build details and opens a profile or content page
 * for a typed id. createView binds the views, fills the texts once from app helpers and
 * preferences, and sets the gotoFun handler. The onCreateView override also binds the fragment to
 * the view the base class returns. The gotoFun button reads the id field and the checked radio
 * button to pick the target page. The binding kept in binding is released in onDestroyView.
 */
package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.module.detail.DetailFragment;
import com.quadatra.getfun.module.my.OthersProfileFragment;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.PrefUtil;

public class TestFragment extends BaseFragment {
    private Unbinder binding;
    @BindView(R.id.access_token)
    TextView accessToken;
    @BindView(R.id.device_id)
    TextView deviceId;
    @BindView(R.id.host)
    TextView host;
    @BindView(R.id.versionCode)
    TextView versionCode;
    @BindView(R.id.uerid)
    TextView uerid;
    @BindView(R.id.device_no)
    TextView device_no;
    @BindView(R.id.openid)
    TextView openId;
    @BindView(R.id.id)
    EditText id;
    @BindView(R.id.userId)
    RadioButton userId;
    @BindView(R.id.contentId)
    RadioButton contentId;
    @BindView(R.id.gotoFun)
    Button gotoFun;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.debug_info_fragment, null);
        binding = ButterKnife.bind(this, root);
        // Each value gets a label prefix so the entries can be told apart on screen.
        accessToken.setText("access_token:" + AppHelper.getAccessToken());
        deviceId.setText("deviceId:" + DeviceInfo.getDeviceInfoJson(APP.getAppContext()));
        host.setText("host:https://www.sample.example");
        versionCode.setText("versionCode:" + DeviceInfo.getAppVersionString());
        uerid.setText("userId:" + AppHelper.getUserId());
        device_no.setText("device_no:" + DeviceInfo.getUuid(APP.getAppContext()));
        openId.setText("openId::" + PrefUtil.getString("open_id", ""));
        // Opens a user profile or a content detail page for the entered id, depending on the checked option.
        gotoFun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String detailId = id.getText().toString();
                // Nothing happens for an empty id, or when neither radio button is checked, since
                // the checked id then matches neither branch.
                if (!TextUtils.isEmpty(detailId)) {
                    int checkId = radioGroup.getCheckedRadioButtonId();
                    // Radio buttons are compared by view id, so userId and contentId must both sit
                    // inside radioGroup for getCheckedRadioButtonId to return one of them.
                    if (checkId == userId.getId()) {
                        OthersProfileFragment.start(getActivity(), detailId);
                    } else if (checkId == contentId.getId()) {
                        DetailFragment.start(getActivity(), detailId);
                    }
                }
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class's onCreateView supplies the view, and the fragment is then bound to it.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, root);
        return root;
    }

    /**
     * Reached through the listener the generated binder attaches to this button; the method has no
     * body.
     */
    @OnClick(R.id.btn_debug_info_enter_video_list)
    void openVideoList() {
    }
}
