package com.quadatra.getfun.module.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.framework.FragmentCacheActivity;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONUserIdolAction;
import com.quadatra.getfun.module.discover.ContentFeedFragment;
import com.quadatra.getfun.module.discover.DiscoverRecommendUserFragment;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;

/**
 * Feed of actions by followed users. Pages are chained by the opaque position marker the server
 * returns; each request asks for 15 items.
 */
public class MessageActionFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback2.ResultListener, MessageActionAdapter.ContentClickListener, LoadMoreListener {


    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.ll_contentNullView)
    LinearLayout contentNullView;
    @BindView(R.id.tv_go_to_recoommend_user)
    TextView goToRecommendUser;

    private Unbinder unbinder;

    private MessageActionAdapter adapter;
    private ListLoadMoreHelper listLoadHelper;

    /**
     * Null means "from the top". It is overwritten by every successful response, including
     * refreshes, so a refresh restarts paging.
     */
    private String position;    // 加载更多行为，记录网络请求中的 position 标记

    private MessageActionLoginReceiver loginReceiver;
    private ArrayList<JSONUserIdolAction.JSONUserIdolActionData> actionList = new ArrayList<>();

    /**
     * Index into actionList of the action whose related contents were opened. It is only valid
     * while actionList keeps the same order as when the click happened.
     */
    private int selectedIndex; //用户选中的动态

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_follow, null);
        unbinder = ButterKnife.bind(this, v);

        setupViews();

        // The receiver is registered here but unregistered in onDestroy. If the view is recreated,
        // the field is replaced and the earlier receiver is never unregistered.
        loginReceiver = new MessageActionLoginReceiver();
        IntentFilter filter = new IntentFilter("login_success_intent_action");
        LocalBroadcastManager.getInstance(APP.getContext()).registerReceiver(loginReceiver, filter);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(APP.getContext()).unregisterReceiver(loginReceiver);
    }

    private void setupViews() {
        adapter = new MessageActionAdapter(getActivity());
        adapter.setClickListener(this);
        mListView.setAdapter(adapter);

        // The fetch starts before the swipe spinner and load-more helper are set up. This is safe
        // only because the response arrives later, on a callback.
        fetchActions();

        // swipe layout
        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);

        // load more
        LoadMoreFooterView loadMoreView = new LoadMoreFooterView(getActivity());
        listLoadHelper = new ListLoadMoreHelper(mListView);
        listLoadHelper.setLoadMoreCallback(loadMoreView);
        listLoadHelper.setFooterView(loadMoreView);
        listLoadHelper.setLoadCompleteCallback(this);

        goToRecommendUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                FragmentCacheActivity.startFragment(getActivity(), DiscoverRecommendUserFragment.class.getName(), null);
            }
        });
    }

    //从网络加载最新数据
    private void fetchActions() {
        // When logged out, no request is sent, so the refresh spinner started by the caller is
        // never stopped.
        if (AppHelper.isLoggedIn()) {
            MessageApi api = ApiClient.create(MessageApi.class);
            api.getIdolActions(null, 15L).enqueue(new ApiCallback2(this, RETURN_CODE_FETCH_LATEST, null));
        }
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        fetchActions();
    }

    @Override
    public void onLoadMore(LoadMoreState loadMoreState) {
        MessageApi api = ApiClient.create(MessageApi.class);
        // Passes the marker from the last response. Load-more is not gated on login, unlike
        // fetchActions.
        api.getIdolActions(position, 15L).enqueue(new ApiCallback2(this, RETURN_CODE_LOAD_MORE, null));
    }

    // 返回处理

    private static final int RETURN_CODE_FETCH_LATEST = 0;
    private static final int RETURN_CODE_LOAD_MORE = 1;

    @Override
    public void onResponse(int apiId, JSONBase response, Bundle cookie) {
        // Responses can arrive after the fragment is detached or its view destroyed; touching
        // views then would fail.
        if (!isAdded() || getActivity() == null || getView() == null) return; // View has been destroyed

        switch (apiId) {
            case RETURN_CODE_FETCH_LATEST:
                mSwipeLayout.setRefreshing(false);

                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());
                    // On a failed refresh, the displayed list is emptied rather than kept.
                    // actionList itself is left untouched.
                    adapter.clear();
                    updateEmptyView();
                    return;
                }

                JSONUserIdolAction result = (JSONUserIdolAction) response;
                // The marker is taken before the empty check, so an empty page still advances it.
                position = result.getPosition();
                if (result.getData() == null || result.getData().size() == 0) {
                    // An empty first page tells the helper there is nothing more to load.
                    listLoadHelper.onLoadFinished(false, false);
                    adapter.clear();
                    updateEmptyView();
                } else {
                    listLoadHelper.onLoadFinished(false, true);
                    showActions(result.getData(), true, false);
                }

                break;

            case RETURN_CODE_LOAD_MORE:
                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());
                    listLoadHelper.onLoadError(0, null);
                    return;
                }

                JSONUserIdolAction nextPage = (JSONUserIdolAction) response;
                position = nextPage.getPosition();
                if (nextPage.getData() == null || nextPage.getData().size() == 0) {
                    listLoadHelper.onLoadFinished(false, false);
                } else {
                    listLoadHelper.onLoadFinished(false, true);
                    showActions(nextPage.getData(), false, false);
                }

                break;
        }
    }

    /**
     * isNew replaces the cached list. When isNew is false, isAppend=true hands the given list to
     * the adapter as is, and isAppend=false appends it to actionList. onActivityResult passes
     * actionList itself with isAppend=true.
     */
    private void showActions(ArrayList<JSONUserIdolAction.JSONUserIdolActionData> actions, boolean isNew, boolean isAppend) {

        if (adapter == null) {
            adapter = new MessageActionAdapter(getActivity());
            mListView.setAdapter(adapter);
        }
        if (isNew) {
            actionList.clear();
            actionList.addAll(actions);
            adapter.setActions(actionList);
        } else {
            if (isAppend) {
                // Callers must pass the full list here, because the adapter's content is replaced,
                // not extended.
                adapter.setActions(actions);
            } else {
                actionList.addAll(actions);
                adapter.setActions(actionList);
            }
        }

        updateEmptyView();
    }



    // MessageActionAdapter.ContentClickListener

    @Override
    public void onContentClick(int position, int relatedDataIndex, ArrayList<JSONContentList.ContentEntity> relatedData) {
        // relatedDataIndex identifies the action row, while position is the item within that row's
        // related contents.
        selectedIndex = relatedDataIndex;
        // Request code 2 must match the check in onActivityResult.
        ContentFeedFragment.start(MessageActionFragment.this, position, relatedData, 2, "动态");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (isAdded() && data != null && requestCode == 2) {
            // The extra key must match what ContentFeedFragment puts back; the list replaces that
            // action's related contents.
            ArrayList<JSONContentList.ContentEntity> backData = (ArrayList<JSONContentList.ContentEntity>) data.getSerializableExtra("content_data_back");

            //更改本地list.
            actionList.get(selectedIndex).setRelatedContents(backData);
            showActions(actionList,false,true);
        }
    }


    // 更新空状态界面
    private void updateEmptyView() {
        // Before setupViews runs, there is no adapter, and the empty view is left as it is.
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                contentNullView.setVisibility(View.GONE);
            } else {
                contentNullView.setVisibility(View.VISIBLE);
            }
        }

    }

    // 抽回顶部
    public void scrollToTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }

    private class MessageActionLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action check duplicates the filter. isAdded avoids fetching for a detached
            // fragment.
            if (isAdded() && "login_success_intent_action".equals(intent.getAction())) {
                fetchActions();
            }
        }
    }


}
