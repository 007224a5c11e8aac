/*
 * Shows four notification switches (activity, comment, vote, recommend) and keeps each one in
 * preferences. createView inflates the layout and binds the check boxes, then initSettings
 * restores their saved states before attaching one shared listener. Each toggle then records an
 * analytics event and writes the new state back under the same key it was read from. The binding
 * made in createView is released in onDestroyView.
 */
package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.umeng.analytics.MobclickAgent;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.util.PrefUtil;

public class MessageNotifySettingFragment extends BaseFragment {

    private Unbinder binding;
    @BindView(R.id.notify_activity)
    CheckBox notifyActivity;
    @BindView(R.id.notify_comment)
    CheckBox notifyComment;
    @BindView(R.id.notify_vote)
    CheckBox notifyVote;
    @BindView(R.id.notify_recommend)
    CheckBox notifyRecommend;

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.message_notify_setting_fragment, null);
        binding = ButterKnife.bind(this, root);

        initSettings();

        return root;
    }

    private void initSettings() {
        setTitle(R.string.message_notify);
        // Each key defaults to true, so a switch that was never touched starts checked.
        notifyActivity.setChecked(PrefUtil.getBoolean("notify_activity", true));
        notifyComment.setChecked(PrefUtil.getBoolean("notify_comment", true));
        notifyVote.setChecked(PrefUtil.getBoolean("notify_vote", true));
        notifyRecommend.setChecked(PrefUtil.getBoolean("notify_recommend", true));
        // Listeners are attached only after the saved states are applied. Attaching them first
        // would make each setChecked above fire the listener, logging an event and rewriting the
        // stored value every time the screen opens.
        notifyActivity.setOnCheckedChangeListener(checkedListener);
        notifyComment.setOnCheckedChangeListener(checkedListener);
        notifyVote.setOnCheckedChangeListener(checkedListener);
        notifyRecommend.setOnCheckedChangeListener(checkedListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.unbind();
    }

    /**
     * One listener serves all four boxes and tells them apart by view id. An id outside the four
     * cases does nothing.
     */
    private CompoundButton.OnCheckedChangeListener checkedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.notify_activity:
                    MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_06_1");
                    PrefUtil.putBoolean("notify_activity", isChecked);
                    break;

                case R.id.notify_recommend:
                    MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_02_1");
                    PrefUtil.putBoolean("notify_recommend", isChecked);
                    break;

                case R.id.notify_comment:
                    MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_03_1");
                    PrefUtil.putBoolean("notify_comment", isChecked);
                    break;

                case R.id.notify_vote:
                    MobclickAgent.onEvent(getActivity(), "gf_sz_01_02_05_1");
                    PrefUtil.putBoolean("notify_vote", isChecked);
                    break;
            }
        }
    };
}
