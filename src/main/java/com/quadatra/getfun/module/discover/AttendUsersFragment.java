/*
 * Shows the users who published under one tag, fetched 15 at a time, with pull-to-refresh and
 * load-more paging. fetchUsers and onLoadMore send the same request and differ only in the cursor
 * and in the request code that ApiCallback2 passes back to onResponse: 0 for a fresh load, 1 for
 * the next page. The position string from each successful response is kept in nextPosition and
 * sent with the following page request. onResponse fills AttendUsersAdapter, replacing rows on
 * code 0 and appending them on code 1, and then toggles the empty-state view.
 */
package com.quadatra.getfun.module.discover;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONAttendUsers;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;
import com.quadatra.getfun.view.loadmore.LoadMoreView;

import java.util.ArrayList;

public class AttendUsersFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,ApiCallback2.ResultListener, LoadMoreListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.contentNullView)
    ContentNullView contentNullView;
    @BindView(R.id.loadingProgress)
    LinearLayout loadingProgress;
    private Unbinder unbinder;
    private AttendUsersAdapter adapter;
    /**
     * The paging cursor from the latest successful response; the first request sends null instead.
     */
    private String nextPosition;
    private ListLoadMoreHelper pageLoader;
    /**
     * Read once from the fragment arguments under "tag_id_publishers"; getArguments must be
     * non-null or initViews throws.
     */
    private long publisherTagId;

    @Override
    protected View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_attend_users, null);
        unbinder = ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields; responses that arrive later are turned away by the guard
        // in onResponse.
        unbinder.unbind();
    }

    private void initViews() {
        publisherTagId = getArguments().getLong("tag_id_publishers");
        setTitle("参与用户");

        titleBar.setBackResource(R.mipmap.app_back);
        adapter = new AttendUsersAdapter(getActivity());
        mListView.setAdapter(adapter);
        // The first request is sent before pageLoader is created, so this relies on the enqueued
        // callback arriving after initViews returns, because onResponse uses pageLoader.
        fetchUsers();

        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);
        LoadMoreFooterView footer = new LoadMoreFooterView(getActivity());
        pageLoader = new ListLoadMoreHelper(mListView);
        pageLoader.setLoadMoreCallback((LoadMoreView) footer);
        pageLoader.setFooterView((View) footer);
        pageLoader.setLoadCompleteCallback(this);
    }

    private void fetchUsers() {
        String accessToken = AppHelper.getAccessToken();
        // A page size of 15 and a null cursor request the first page.
        ApiClient.create(DiscoverApi.class).getTagPublishers(accessToken,publisherTagId,15L,null)
                .enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        fetchUsers();
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        String accessToken = AppHelper.getAccessToken();
        ApiClient.create(DiscoverApi.class).getTagPublishers(accessToken,publisherTagId,15L,nextPosition)
                .enqueue(new ApiCallback2(this, 1, null));
    }

    @Override
    public void onResponse(int apiResult, JSONBase result, Bundle data) {
        // Drops responses that arrive after the fragment has left its activity or lost its view,
        // when the bound fields may be null.
        if(!isAdded()||getActivity()==null||getView()==null){
            return;
        }
        switch (apiResult) {
            case 0:
                loadingProgress.setVisibility(View.GONE);
                mSwipeLayout.setRefreshing(false);
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    updateEmptyView();
                    return;
                }
                JSONAttendUsers jsonAttendUsers = (JSONAttendUsers) result;
                nextPosition = jsonAttendUsers.getPosition();
                // An empty first page clears any old rows and shows the empty view. onLoadFinished
                // gets false as its second argument here and true when rows arrived.
                if(jsonAttendUsers.getData() == null || jsonAttendUsers.getData().size() == 0){
                    pageLoader.onLoadFinished(false,false);
                    adapter.clear();
                    adapter.notifyDataSetChanged();
                    updateEmptyView();
                }else{
                    pageLoader.onLoadFinished(false, true);
                    showUsers(jsonAttendUsers.getData(), true);
                }
                break;

            case 1:
                mSwipeLayout.setRefreshing(false);
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    // A failed next page only reports an error to the load-more helper, and the
                    // rows already shown stay.
                    pageLoader.onLoadError(0, null);
                    return;
                }
                JSONAttendUsers jsonUsers = (JSONAttendUsers) result;
                nextPosition = jsonUsers.getPosition();
                if(jsonUsers.getData() == null || jsonUsers.getData().size() == 0){
                    pageLoader.onLoadFinished(false,false);
                }else{
                    pageLoader.onLoadFinished(false, true);
                    showUsers(jsonUsers.getData(), false);
                }
                break;
        }
    }

    private void showUsers(final ArrayList<JSONContentList.RecommendUser> list, boolean isClear) {
        // Recreates the adapter if it is missing, although initViews normally sets it first.
        if (adapter == null) {
            adapter = new AttendUsersAdapter(getActivity());
            mListView.setAdapter(adapter);
        }
        if (isClear) {
            adapter.clear();
        }
        adapter.addUsers(list);
        // Re-checked after every change so the empty view tracks the adapter's count.
        updateEmptyView();
    }

    private void updateEmptyView() {
        // With no adapter, the empty view keeps its current visibility.
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                contentNullView.setVisibility(View.GONE);
            } else {
                contentNullView.setVisibility(View.VISIBLE);
            }
        }

    }
}
