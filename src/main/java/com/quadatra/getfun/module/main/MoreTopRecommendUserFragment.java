/*
 * createContentView builds the list and starts the first load by calling onRefresh directly. Every
 * refresh sends the stored coordinates and the access token. onResponse, as the ApiCallback2
 * listener, stops the spinners and replaces the list on success or shows the server's error. It
 * then shows the empty view when the list has no users.
 */
package com.quadatra.getfun.module.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.module.discover.AttendUsersAdapter;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;

/**
 * Opened by "more" on the home feed's recommended-users strip: the recommended users with their
 * recent contents, near the last stored location. Pull to refresh asks for a new set.
 */
public class MoreTopRecommendUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ApiCallback2.ResultListener {
    private SwipeRefreshLayout swipeLayout;
    private View contentNullView;
    private View loadingProgress;
    private AttendUsersAdapter adapter;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attend_users, null);
        setTitle("推荐用户");
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefresh);
        contentNullView = view.findViewById(R.id.contentNullView);
        loadingProgress = view.findViewById(R.id.loadingProgress);
        adapter = new AttendUsersAdapter(getActivity());
        ((ListView) view.findViewById(R.id.list)).setAdapter(adapter);
        swipeLayout.setColorSchemeResources(R.color.color_4_green);
        swipeLayout.setOnRefreshListener(this);
        // Called directly, so the spinner shows and the first request goes out before the view is
        // returned.
        onRefresh();
        return view;
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        // Coordinates are -1 when no location has been stored.
        String latitude = PrefUtil.getString("latitude", "");
        String longitude = PrefUtil.getString("longitude", "");
        // Both coordinates must be present; if either one is missing, -1 is sent for both.
        boolean located = !TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude);
        // The stored values are strings and are parsed here, so "39.9" becomes 39.9. Longitude is
        // passed before latitude.
        ApiClient.create(FeedApi.class).getAttendUsers(AppHelper.getAccessToken(),
                located ? Double.parseDouble(longitude) : -1.0, located ? Double.parseDouble(latitude) : -1.0, 20L)
                .enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle extra) {
        // A response that arrives after the fragment has left its activity is dropped.
        if (getActivity() == null) {
            return;
        }
        swipeLayout.setRefreshing(false);
        loadingProgress.setVisibility(View.GONE);
        if (!result.isSuccess()) {
            ToastUtil.showShort(result.getErrString());
        } else if (((JSONAttendUsers) result).getData() != null) {
            adapter.clear();
            adapter.addUsers(((JSONAttendUsers) result).getData());
        }
        // Checked after every reply, failures included, so the empty view matches whatever the
        // adapter still holds.
        contentNullView.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }
}
