/*
 * Shows a pull-to-refresh list of recommended users, headed by two entry rows that open the
 * contact-list and nearby-user screens. initViews reads the stored location, builds the header,
 * adapter, refresh layout and load-more helper, and sends the first request. onRefresh and
 * onLoadMore send the same query with request codes 0 and 1, and onResponse branches on that code.
 * Code 0 replaces the adapter's users, while code 1 appends only users not already listed.
 */
package com.quadatra.getfun.module.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;
import com.quadatra.getfun.view.ListLoadMoreHelper;

import java.util.ArrayList;

public class DiscoverRecommendUserFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        ApiCallback2.ResultListener, LoadMoreListener {
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.contentNullView)
    ContentNullView contentNullView;
    @BindView(R.id.loadingProgress)
    LinearLayout loadingProgress;

    private AttendUsersAdapter adapter;
    private ListLoadMoreHelper listHelper;
    private Unbinder unbinder;
    /**
     * Both are -1.0 when either coordinate is missing from preferences; otherwise they hold the
     * parsed stored values.
     */
    private Double latitude, longitude;

    private RelativeLayout rlContactList, rlNearby;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_attend_users, null);
        // The unbinder is kept so that onDestroyView can null the bound views; initViews must run
        // after this line because it uses those fields.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the four bound views; a second call would throw IllegalStateException.
        unbinder.unbind();
    }

    private void initViews() {
        setTitleText("发现好友");
        titleBar.setBackResource(R.mipmap.app_back);
        String latitudeStr = PrefUtil.getString("latitude", "");
        String longitudeStr = PrefUtil.getString("longitude", "");
        // If either stored coordinate is empty, both become -1.0, so the request never mixes one
        // stored value with one default; a stored value that is not a number makes parseDouble
        // throw NumberFormatException.
        if(TextUtils.isEmpty(latitudeStr) || TextUtils.isEmpty(longitudeStr)){
            latitude = longitude = -1.0;
        }else{
            latitude = TextUtils.isEmpty(latitudeStr) ? 0 : Double.parseDouble(latitudeStr);
            longitude = TextUtils.isEmpty(longitudeStr) ? 0 : Double.parseDouble(longitudeStr);
        }
        View header = LayoutInflater.from(getActivity()).inflate(R.layout.header_discover_recommend_user, null);
        rlContactList = (RelativeLayout) header.findViewById(R.id.rl_contact_list);
        rlNearby = (RelativeLayout) header.findViewById(R.id.rl_nearby);
        // The header is added before setAdapter, which older ListView versions require, and it
        // takes list position 0 ahead of the users.
        mListView.addHeaderView(header);

        adapter = new AttendUsersAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The request is sent before the refresh listener and load-more helper are set up; its
        // answer comes back through onResponse with code 0.
        loadRecommendUsers();
        setEntryClickListeners();
        // SwipeRefreshLayout
        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        // The spinner shows from the start and is turned off only when a code 0 response arrives.
        mSwipeLayout.setRefreshing(true);
        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        listHelper = new ListLoadMoreHelper(mListView);
        listHelper.setLoadMoreCallback(footerView);
        listHelper.setFooterView(footerView);
        listHelper.setLoadCompleteCallback(this);

    }

    private void loadRecommendUsers(){
        String accessToken = AppHelper.getAccessToken();
        // Longitude is passed before latitude, and 15 is sent as a long; request code 0 routes the
        // answer to the replace branch of onResponse.
        ApiClient.create(DiscoverApi.class).getRecommendUsers(accessToken,longitude,latitude,(long)15)
                .enqueue(new ApiCallback2(this,0,null));
    }

    private void setEntryClickListeners(){
        rlContactList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Records an analytics event before opening the contact-list screen; the nearby
                // row below does the same with its own event id.
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"gfn_tj_01_02_01_1");
                FragmentCacheActivity.start(getActivity(), ContactListFragment.class.getName(),null);
            }
        });
        rlNearby.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                com.umeng.analytics.MobclickAgent.onEvent(getActivity(),"gfn_tj_01_03_01_1");
                FragmentCacheActivity.start(getActivity(), NearbyUsersFragment.class.getName(),null);
            }
        });
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        loadRecommendUsers();
    }

    @Override
    public void onLoadMore(LoadMoreState loadMoreState) {
        String accessToken = AppHelper.getAccessToken();
        ApiClient.create(DiscoverApi.class).getRecommendUsers(accessToken,longitude,latitude,(long)15)
                .enqueue(new ApiCallback2(this,1,null));
    }

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle bundle) {
        // Responses that arrive after the fragment has left its activity are dropped before they
        // touch any view.
        if (!isAdded() || getActivity() == null) {
            return;
        }
        switch (requestCode) {
            case 0:
                loadingProgress.setVisibility(View.GONE);
                mSwipeLayout.setRefreshing(false);
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());

                    updateEmptyView();
                } else {
                    JSONAttendUsers data = (JSONAttendUsers) result;
                    // A null or empty list ends paging and shows the empty view; otherwise paging
                    // stays open and showUsers replaces the list.
                    if (data.getData() == null || data.getData().size() == 0) {
                        listHelper.onLoadFinished(false, false);
                        updateEmptyView();
                    } else {
                        listHelper.onLoadFinished(false, true);
                        showUsers(data.getData(),true);
                    }
                }
                break;
            case 1:
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    // A failed load-more is reported to the helper as an error rather than as the
                    // end of the list.
                    listHelper.onLoadError(0, null);
                } else {
                    JSONAttendUsers data = (JSONAttendUsers) result;
                    // The query names no page, so the answer may repeat users already listed: only
                    // new ones are added, and an answer without any ends paging.
                    ArrayList<JSONContentList.RecommendUser> newUsers = new ArrayList<>();
                    if (data.getData() != null) {
                        for (JSONContentList.RecommendUser user : data.getData()) {
                            if (!isListed(user)) {
                                newUsers.add(user);
                            }
                        }
                    }
                    // Example: if 15 users are returned and all are already listed, newUsers stays
                    // empty, so paging stops even though the server answered.
                    if (newUsers.size() == 0) {
                        listHelper.onLoadFinished(false, false);
                    } else {
                        listHelper.onLoadFinished(false, true);
                        showUsers(newUsers,false);
                    }
                }
                break;
        }
    }

    /**
     * Scans linearly and matches by user id with TextUtils.equals, so two null ids count as equal.
     * With n listed and m returned users, one load-more costs up to n·m comparisons, e.g. 225 for
     * 15 and 15.
     */
    private boolean isListed(JSONContentList.RecommendUser user) {
        for (JSONContentList.RecommendUser listed : adapter.users) {
            if (TextUtils.equals(listed.getUser().getId(), user.getUser().getId())) {
                return true;
            }
        }
        return false;
    }

    private void showUsers(ArrayList<JSONContentList.RecommendUser> users, boolean clearExisting){
        if(adapter == null){
            adapter = new AttendUsersAdapter(getActivity());
            mListView.setAdapter(adapter);
        }
        // true on first load and refresh, false when appending load-more results.
        if(clearExisting){
            adapter.clear();
        }
        adapter.addUsers(users);
        updateEmptyView();
    }

    private void updateEmptyView(){
        // Hides the empty view when the adapter holds any user and shows it when it holds none;
        // the list header does not count toward the adapter's count.
        if(adapter != null){
            if(adapter.getCount() > 0){
                contentNullView.setVisibility(View.GONE);
            }else{
                contentNullView.setVisibility(View.VISIBLE);
            }
        }
    }
}
