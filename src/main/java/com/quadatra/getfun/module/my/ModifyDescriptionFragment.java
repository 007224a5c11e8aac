/*
 * Lets the user edit a description prefilled from the "description" argument and submit it through
 * PublishApi.updateDescription. onCreateContentView binds the views, attaches a watcher that shows
 * how many of 30 characters remain, and prefills the text cut to 30 characters. Clicking title
 * action 1001 disables that action and sends the text with the access token. On success the text
 * goes back to the calling activity as the "description" extra with RESULT_OK and the activity
 * finishes; on failure the action is enabled again.
 */
package com.quadatra.getfun.module.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.ProgressHost;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.jsonbean.JSONBase;

public class ModifyDescriptionFragment extends BaseFragment {

    private Unbinder unbinder;

    @BindView(R.id.name)
    EditText description;
    @BindView(R.id.textLength)
    TextView textLength;


    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_modify_description, null);
        unbinder = ButterKnife.bind(this, view);

        // The watcher is attached before setText, so the counter already reflects the prefilled
        // text: "hello" shows 25.
        description.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null) {
                    // This watcher does not limit length, so 32 characters would show -2.
                    textLength.setText(String.valueOf(30 - s.length()));
                } else {
                    textLength.setText("30");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // getArguments must not be null here; a missing key gives an empty field and a counter of
        // 30.
        String name = getArguments().getString("description", "");
        // A 35-character argument keeps only its first 30 characters.
        if (name.length() > 30) {
            name = name.substring(0, 30);
        }
        description.setText(name);
        description.setSelection(name.length());

        setTitleText("个性签名");
        // Action id 1001 must match the id that onActionClick checks.
        titleBar.addTextAction(1001, getString(R.string.complete));
        return view;
    }

    @Override
    public void onActionClick(int id) {
        if (id == 1001) {
            // Captured as final so the success callback returns exactly the text that was sent,
            // untrimmed.
            final String content = description.getText().toString();
            ((ProgressHost) titleBar).setActionEnabled(1001, false);
            ApiClient.create(PublishApi.class).updateDescription(AppHelper.getAccessToken(), content).enqueue(new ApiCallback<JSONBase>(false) {
                @Override
                protected void onSuccess(JSONBase o) {
                    // Skips the result and finish if the fragment has left its activity before the
                    // response arrived.
                    if (ModifyDescriptionFragment.this.isAdded() && ModifyDescriptionFragment.this.getActivity() != null) {
                        Intent intent = new Intent();
                        intent.putExtra("description", content);
                        ModifyDescriptionFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                        ModifyDescriptionFragment.this.getActivity().finish();
                    }
                }

                @Override
                protected void onFail(JSONBase o) {
                    // The base class's failure handling runs first, then the action is enabled
                    // again so the user can retry.
                    super.onFail(o);
                    ((ProgressHost) ModifyDescriptionFragment.this.titleBar).setActionEnabled(1001, true);
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
