/*
 * Forward screen: shows a text box with a mention button and a publish item in the navigation bar,
 * and sends the text along with the content id it was started for. start packs the content id into
 * the arguments and opens the fragment for a result, and initViews reads it back. Tapping publish
 * disables the item and calls forwardContent. On success the host gets RESULT_OK with the content
 * id and the new content goes to FeedManager; on failure the item is enabled again so the user can
 * retry. A mention picked under request 1001 is appended to the text.
 */
package com.quadatra.getfun.module.publish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.ProgressHost;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONPublishV2;
import com.quadatra.getfun.module.detail.AtUserListFragment;
import com.quadatra.getfun.module.main.FeedManager;
import com.quadatra.getfun.publish.PublishApi;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.BundleUtil;
import com.quadatra.getfun.util.DeviceInfo;
import com.quadatra.getfun.util.ToastUtil;

public class TransmitFragment extends BaseFragment {
  private EditText contentEdit;
  private ImageView atButton;
  private TextView publishButton;
  private String contentId;


  @Override
  protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_transmit, null);
    initViews(view);
    return view;
  }

  private void initViews(View view) {
    contentEdit = (EditText) view.findViewById(R.id.editText);
    atButton = (ImageView) view.findViewById(R.id.iv_at);
    atButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        FragmentCacheActivity.startForResult(TransmitFragment.this, AtUserListFragment.class.getName(), null, 1001);
      }
    });
    // May be null when the fragment is started without the argument; it is passed as is to
    // forwardContent.
    contentId = BundleUtil.getStringOrDefault(getArguments(), "contentId", null);
    setNavTitle("转发");
    publishButton = new TextView(getActivity());
    publishButton.setText("发布");
    publishButton.setBackgroundResource(R.drawable.shape_green_button);
    LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(DeviceInfo.dpToPx(52.0F), DeviceInfo.dpToPx(30.0F));
    // A 50 px right margin, since setMargins takes pixels.
    llp.setMargins(0, 0, 50, 0);
    llp.gravity = Gravity.CENTER_VERTICAL;
    publishButton.setTextColor(Color.WHITE);
    publishButton.setTextSize(13);
    publishButton.setLayoutParams(llp);
    publishButton.setGravity(Gravity.CENTER);
    navibar.setItemView(1, publishButton);
  }

  @Override
  public void onAction(int i) {
    // Clears focus from the editor before sending, and disables item 1 so a second tap cannot
    // start another request while one is running.
    contentEdit.clearFocus();
    ((ProgressHost) navibar).setItemEnabled(1, false);
    switch (i) {
      case 1:
        PublishApi publishApi = ApiClient.create(PublishApi.class);
        // The text goes untrimmed, with the last three arguments null.
        publishApi.forwardContent(AppHelper.getAccessToken(), contentEdit.getText().toString(), contentId, null, null, null)
          .enqueue(new ApiCallback(false) {

            @Override
            protected void onSuccess(JSONBase jsonBase) {
              // The callback delivers a JSONBase, which is cast to JSONPublishV2 to reach the
              // published content.
              onPublished((JSONPublishV2)jsonBase);
            }

            protected void onPublished(JSONPublishV2 base) {
              ToastUtil.showShort(R.string.transmit_success);
              // The fragment may have been detached while the request ran, so the result and
              // finish apply only while it is still attached; the feed update below runs either
              // way.
              if (getActivity() != null && isAdded()) {
                Intent intent = new Intent();
                intent.putExtra("contentId", contentId);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
              }
              FeedManager.getInstance().addContent(base.getData());
            }

            @Override
            protected void onFail(JSONBase base) {
              // Keeps the base failure handling, then enables again the publish item that onAction
              // disabled.
              super.onFail(base);
              ((ProgressHost) TransmitFragment.this.navibar).setItemEnabled(1, true);
            }
          });
        break;
    }
  }

  /**
   * sourceObject goes straight to startForResult, and requestCode is the code the caller sees in
   * its own onActivityResult.
   */
  public final static void start(Object sourceObject, String contentId, int requestCode) {
    Bundle bundle = new Bundle();
    bundle.putString("contentId", contentId);
    FragmentCacheActivity.startForResult(sourceObject, TransmitFragment.class.getName(), bundle, requestCode);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (resultCode == Activity.RESULT_OK) {
      switch (requestCode) {
        // Mention picker result: appends "@nickName " and puts the cursor after it.
        case 1001:
          String uid = data.getStringExtra("uid");
          String nickName = data.getStringExtra("nickName");
          Editable text = contentEdit.getText();
          text.append("@" + nickName + " ");
          contentEdit.setText(text);
          contentEdit.setSelection(text.length());
          break;
      }
    }
  }
}
