/*
 * Has a newly registered user pick channels before the main screen opens. On creation it binds
 * views, shows an InterestSelectionAdapter grid and requests recommended channels with request
 * code 0. onResponse starts a Timer-driven ImageScrollTask over the images and fills the grid. The
 * adapter reports each change through onSelectionChanged, which keeps selectedCount and the next
 * button's selected state in step. Tapping next with at least one pick sends the chosen ids. On
 * success it sets two preferences, opens MainActivity and stops the timer.
 */
package com.quadatra.getfun.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.framework.BaseActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONRecommendedChannels;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.multicolumnlistview.MultiColumnListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class InterestSelectActivity extends BaseActivity implements ApiCallback2.ResultListener,
    InterestSelectionAdapter.SelectionListener {

  @BindView(R.id.listView) MultiColumnListView mListView;
  @BindView(R.id.gv_interest) GridView mGridView;
  @BindView(R.id.tv_next) TextView nextSetp;

  private InterestSelectionAdapter gridAdapter;
  /**
   * Holds the same channel objects the adapter shows, so flags toggled in the grid are seen here
   * when onClick collects ids.
   */
  private List<JSONRecommendedChannels.RecommendedChannels> channels = new ArrayList<>();
  private int selectedCount = 0;
  private Timer refreshTimer;
  private ImageScrollTask bannerTask;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_interest_select);
    ButterKnife.bind(this);

    setupViews();
  }

  private void setupViews() {
    nextSetp.setSelected(false);
    gridAdapter = new InterestSelectionAdapter();
    gridAdapter.setSelectionListener(this);
    mGridView.setAdapter(gridAdapter);

    String accessToken = AppHelper.getAccessToken();
    // Request code 0 tags this call; onResponse handles only that code.
    ApiClient.create(LoginApi.class).recommendedChannels(accessToken).enqueue(new ApiCallback2(this, 0, null));
  }

  @OnClick({ R.id.tv_next })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_next:
        if (selectedCount != 0) {
          // collectChannel always takes five ids, and unused slots stay null: two picks send two
          // ids and three nulls.
          final String[] ids = {null, null, null, null, null};
          int i = 0;
          for (JSONRecommendedChannels.RecommendedChannels channel : channels) {
            if (!channel.isCollected()) {
              continue;
            }
            // Only the first five collected channels in list order are sent.
            if (i >= 5) {
              break;
            }
            ids[i] = channel.getId();
            i++;
          }

          ApiClient.create(LoginApi.class).collectChannel(ids[0], ids[1], ids[2], ids[3], ids[4])
              .enqueue(new ApiCallback<JSONBase>(false) {
                @Override
                protected void onSuccess(JSONBase json) {
                  PrefUtil.putBoolean("has_selected_interest", true);
                  PrefUtil.putBoolean("has_enter_selected_interest", true);

                  // redirect to MainActivity
                  Intent intent = new Intent(InterestSelectActivity.this, MainActivity.class);
                  startActivity(intent);
                  finish();

                  if (refreshTimer != null) {
                    refreshTimer.cancel();
                    refreshTimer = null;
                  }

                  if (bannerTask != null) {
                    bannerTask.cancel();
                    bannerTask = null;
                  }
                }

                @Override
                protected void onFail(JSONBase json) {
                  super.onFail(json);
                }
              });
        }
        break;
      default:
        break;
    }
  }

  @Override
  public void onResponse(int requestCode, JSONBase json, Bundle cookie) {
    // Drops responses that arrive once the activity is finishing.
    if (isFinishing()) return;

    switch (requestCode) {
      // GetRecommendedChannels callback
      case 0:
        if (!json.isSuccess()) {
          ToastUtil.showShort(json.getErrString());
          return;
        }
        JSONRecommendedChannels response = (JSONRecommendedChannels) json;

        if (response.getData() != null) {
          if (response.getData().getImages() != null && response.getData().getImages().size() > 0) {
            // The task runs on the Timer's own thread every 20 ms after a 20 ms delay, until
            // onClick's success path or onDestroy cancels it.
            refreshTimer = new Timer();
            bannerTask = new ImageScrollTask(mListView, response.getData().getImages());
            refreshTimer.schedule(bannerTask, 20, 20);
          }

          if (response.getData().getChannels() != null && response.getData().getChannels().size() > 0) {
            // addAll copies references, so this list and the adapter's list share the same channel
            // entries.
            channels.addAll(response.getData().getChannels());

            gridAdapter.setChannels(response.getData().getChannels());
            gridAdapter.notifyDataSetChanged();
            // Channels may arrive already collected, so the count and button state come from the
            // adapter's tally rather than zero.
            selectedCount = gridAdapter.getSelectedCount();
            if (selectedCount == 0) {
              nextSetp.setSelected(false);
            } else {
              nextSetp.setSelected(true);
            }
          }
        }

        break;
    }
  }

  @Override
  public void onSelectionChanged(int selectedCount) {
    this.selectedCount = selectedCount;
    if (this.selectedCount == 0) {
      nextSetp.setSelected(false);
    } else {
      nextSetp.setSelected(true);
    }
  }

  @Override
  protected void onDestroy() {
    // Cancelling here also covers exits that never reach the collect success path.
    if (refreshTimer != null) {
      refreshTimer.cancel();
      refreshTimer = null;
    }
    if (bannerTask != null) {
      bannerTask.cancel();
      bannerTask = null;
    }
    super.onDestroy();
  }
}
