/*
 * Builds a single EditText screen with a submit action in the title bar. onActionClick checks the
 * text and disables the action while the request is out. It then either closes the screen or makes
 * the action usable again, depending on the answer.
 */
package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.util.ToastUtil;

/**
 * Feedback screen: the user types a message and the title bar's submit action posts it to the
 * server, closing the screen once it is accepted.
 */
public class FeedbackFragment extends BaseFragment {
    private static final int ACTION_SUBMIT = 1;
    private EditText input;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("意见反馈");
        titleBar.addAction(ACTION_SUBMIT, "提交");
        input = new EditText(getActivity());
        input.setGravity(Gravity.TOP);
        input.setHint("请输入您的意见和建议");
        return input;
    }

    @Override
    public void onActionClick(int id) {
        if (id != ACTION_SUBMIT) {
            return;
        }
        // The text is trimmed first, so input of only spaces or line breaks counts as empty and is
        // never sent.
        String content = input.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showShort("输入内容不能为空!");
            return;
        }
        // Stays disabled until the server answers, so repeated taps cannot post the same feedback
        // twice.
        titleBar.setActionEnabled(ACTION_SUBMIT, false);
        ApiClient.create(ProfileApi.class).submitFeedback(content).enqueue(new ApiCallback<JSONBase>(true) {
            @Override
            protected void onSuccess(JSONBase data) {
                ToastUtil.showShort("感谢您的反馈");
                // The answer can arrive after the user has left; with no activity there is nothing
                // to close.
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            protected void onFail(JSONBase data) {
                // The base failure handling runs first, then the action is made usable again so
                // the user can retry.
                super.onFail(data);
                if (getActivity() != null) {
                    titleBar.setActionEnabled(ACTION_SUBMIT, true);
                }
            }
        });
    }
}
