/*
 * Lets the user edit a nickname and send it to the server. createView binds the views and adds a
 * watcher that keeps the remaining-character count current. It also fills the field from the
 * "name" argument and registers action 1001 as the completion item. onActionClick checks the text
 * locally, then sends it through ProfileApi. On success the activity ends with RESULT_OK and the
 * new name in the "name" extra, so the caller can pick it up. Page start and end are reported to
 * analytics from onResume and onPause.
 */
package com.quadatra.getfun.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.ProgressHost;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.login.SetProfileFragment;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.ToastUtil;

public class ModifyNameFragment extends BaseFragment {
    private Unbinder binding;

    @BindView(R.id.name)
    EditText name;


    @BindView(R.id.textLength)
    TextView textLength;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.modify_name_fragment, null);
        binding = ButterKnife.bind(this, root);

        // Shows how many of the 15 allowed characters are left.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // The count is not clamped: 17 typed characters show -2, and submitting that
                    // text is then rejected.
                    textLength.setText(String.valueOf(15 - s.length()));
                } else {
                    textLength.setText("15");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The watcher is registered before this setText, so a prefilled name already updates the
        // count; for example, a 5-character name shows 10. A missing argument leaves the field
        // empty.
        String nickName = BundleUtil.getStringOrDefault(getArguments(), "name", "");
        name.setText(nickName);

        setTitle(R.string.modify_name);
        // 1001 ties this action item to the id checked in onActionClick and passed to
        // setActionLoading.
        host.setActionItem(1001, getString(R.string.complete));
        return root;
    }

    @Override
    public void onActionClick(int actionId) {
        if (actionId == 1001) {
            final String text = name.getText().toString();
            // Empty text, text over 15 characters, or text that SetProfileFragment rejects shows
            // an error toast and sends no request.
            if (TextUtils.isEmpty(text) || text.length() > 15 || SetProfileFragment.isInvalidNickname(text)) {
                ToastUtil.showShort(R.string.nickname_err);
            } else {
                ((ProgressHost) host).setActionLoading(1001, false);
                ApiClient.create(com.quadatra.getfun.profile.ProfileApi.class)
                        .updateNickName(text)
                        .enqueue(new ApiCallback<JSONBase>(false) {
                            @Override
                            protected void onSuccess(JSONBase response) {
                                // The response can arrive after the fragment has left its
                                // activity. This check keeps setResult and finish from running on
                                // a detached fragment.
                                if (isAdded() && getActivity() != null) {
                                    Intent intent = new Intent();
                                    intent.putExtra("name", text);
                                    getActivity().setResult(Activity.RESULT_OK, intent);
                                    getActivity().finish();
                                }
                            }

                            @Override
                            protected void onFail(JSONBase response) {
                                super.onFail(response);
                                ((ProgressHost) host).setActionLoading(1001, true);
                            }
                        });
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ModifyNameFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ModifyNameFragment");
    }
}
