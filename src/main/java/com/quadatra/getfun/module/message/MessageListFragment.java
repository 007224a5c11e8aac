package com.quadatra.getfun.module.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quadatra.getfun.R;
import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMessageMsgList;
import com.quadatra.getfun.module.main.MainActivity;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.PrefUtil;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

/**
 * Message list split into "最近" (recent) and "早前" (earlier) sections by comparing each sent time
 * with the stored last-read time.
 */
public class MessageListFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback2.ResultListener, MainActivity.TabRefreshListener, LoadMoreListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.contentNullView)
    ContentNullView contentNullView;

    private Unbinder unbinder;

    private MessageListAdapter adapter;
    private ListLoadMoreHelper listLoadHelper;

    private String position;    // 加载更多行为，记录网络请求中的 position 标记
    private MessageListLoginReceiver loginReceiver;


    /**
     * Null until first needed. After a refresh it holds the newest sent time, which is also
     * persisted, so the next refresh splits around it.
     */
    private String lastReadTime = null;
    private String sectionTime = null;
    private List<JSONMessageMsgList.JSONMsgListData> messages = new ArrayList<>();
    /**
     * Mixed list: String section headers interleaved with message items, as the adapter consumes
     * it.
     */
    private List<Object> displayItems = new ArrayList<>();

    private List<JSONMessageMsgList.JSONMsgListData> recentMessages = new ArrayList<>();
    private List<JSONMessageMsgList.JSONMsgListData> earlierMessages = new ArrayList<>();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_message_list, null);
        unbinder = ButterKnife.bind(this, v);

        setupViews();

        if (loginReceiver == null) {
            loginReceiver = new MessageListLoginReceiver();
            IntentFilter filter = new IntentFilter("login_success_intent_action");
            LocalBroadcastManager.getInstance(APP.getContext()).registerReceiver(loginReceiver, filter);
        }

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
        if (getActivity() != null && getActivity() instanceof MainActivity) {
            MainActivity activity = (MainActivity) getActivity();
            // The refresh listener is set only when hosted by MainActivity, so onNewMessageCheck
            // fires only there.
            activity.setTabRefreshListener(this);
        }

        adapter = new MessageListAdapter(getActivity());
        mListView.setAdapter(adapter);

        loadLatest();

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
    }

    // 从网络加载最新数据
    private void loadLatest() {
        String token = AppHelper.getAccessToken();
        MessageApi api = ApiClient.create(MessageApi.class);
        // A null position requests the first page. Unlike the actions tab, there is no login check
        // here.
        api.getMessageList(token, null).enqueue(new ApiCallback2(this, RETURN_CODE_FETCH_LATEST, null));
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        loadLatest();
    }

    @Override
    public void onLoadMore(LoadMoreState loadMoreState) {
        String token = AppHelper.getAccessToken();
        MessageApi api = ApiClient.create(MessageApi.class);
        api.getMessageList(token, position).enqueue(new ApiCallback2(this, RETURN_CODE_LOAD_MORE, null));
    }

    // Api 返回处理

    private static final int RETURN_CODE_FETCH_LATEST = 0;
    private static final int RETURN_CODE_LOAD_MORE = 1;

    @Override
    public void onResponse(int apiId, JSONBase response, Bundle cookie) {
        if (!isAdded() || getActivity() == null || getView() == null) return; // View has been destroyed

        switch (apiId) {
            case RETURN_CODE_FETCH_LATEST:
                mSwipeLayout.setRefreshing(false);

                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());
                    // On failure the previous items stay visible; only the empty view is
                    // re-evaluated.
                    updateEmptyView();
                    return;
                }

                JSONMessageMsgList result = (JSONMessageMsgList) response;
                position = result.getPosition();
                if (result.getData() == null || result.getData().getDataList() == null || result.getData().getDataList().size() == 0) {
                    listLoadHelper.onLoadFinished(false, false);
                    displayItems.clear();
                    adapter.clearItems();
                    updateEmptyView();
                } else {
                    listLoadHelper.onLoadFinished(false, true);
                    updateMessages(result.getData().getDataList(), true);
                    if (getActivity() != null && getActivity() instanceof MainActivity) {
                        MainActivity activity = (MainActivity) getActivity();
                        // A successful non-empty refresh counts as reading everything and clears
                        // the unread badge.
                        activity.setMessageUnread(0L);
                    }
                }
                break;

            case RETURN_CODE_LOAD_MORE:
                if (!response.isSuccess()) {
                    ToastUtil.showShort(response.getErrString());
                    listLoadHelper.onLoadError(0, null);
                    return;
                }

                JSONMessageMsgList nextPage = (JSONMessageMsgList) response;
                position = nextPage.getPosition();
                if (nextPage.getData() == null || nextPage.getData().getDataList() == null || nextPage.getData().getDataList().size() == 0) {
                    listLoadHelper.onLoadFinished(false, false);
                } else {
                    listLoadHelper.onLoadFinished(false, true);
                    updateMessages(nextPage.getData().getDataList(), false);
                }
                break;
        }
    }

    //更新list
    private void updateMessages(ArrayList<JSONMessageMsgList.JSONMsgListData> newData, boolean isNew) {

        // Sections are rebuilt from scratch on every call, from the accumulated messages list.
        displayItems.clear();
        recentMessages.clear();
        earlierMessages.clear();
        if (adapter == null) {
            adapter = new MessageListAdapter(getActivity());
            mListView.setAdapter(adapter);
        }

        if(isNew){messages.clear();}
        messages.addAll(newData);

        // The time is loaded once per fragment from prefs; later, after each refresh, it comes
        // from the newest item.
        if (TextUtils.isEmpty(lastReadTime)) {
            lastReadTime = PrefUtil.getString("message_time_line_for_now_or_before", null);
        }
        if (isNew) {
            sectionTime = lastReadTime;
        }

        if (TextUtils.isEmpty(sectionTime)) {
            // With no last-read time, everything goes under "最近". recentMessages stays empty, so
            // no second header is added.
            displayItems.add("最近");
            displayItems.addAll(messages);
        } else {
            //如果有多条系统消息，如果消息时间不是最晚的，移除消息。
            long temp = 0;
            // Keeps a system message only if it is newer than every earlier system message. For
            // example, times 5, 3, 7 keep 5 and 7 and drop 3. Removal steps m back so the next
            // item is not skipped.
            for (int m = 0; m < messages.size(); m ++) {
                if (messages.get(m).getMessageType().equals("SYS_MSG")) {
                    if (Long.valueOf(messages.get(m).getMessage().getSentTime() )> temp) {
                        temp = Long.valueOf(messages.get(m).getMessage().getSentTime());
                    } else {
                        messages.remove(m);
                        m--;
                    }
                }
            }

            for (int j = 0; j < messages.size(); j++) {
                String sentTime = messages.get(j).getMessage().getSentTime();
                if(!TextUtils.isEmpty(sentTime)){
                    // Strictly newer than the last read is recent; equal or older is earlier.
                    // Items with an empty sent time are dropped from both sections.
                    long diff = Long.valueOf(sentTime)-Long.valueOf(sectionTime);
                    if(diff > 0){
                        recentMessages.add(messages.get(j));
                    }else{
                        earlierMessages.add(messages.get(j));
                    }
                }
            }
        }
        if(recentMessages.size() >0){
            displayItems.add("最近");
            displayItems.addAll(recentMessages);
        }
        if(earlierMessages.size() >0){
            displayItems.add("早前");
            displayItems.addAll(earlierMessages);
        }
        adapter.updateItems(displayItems);


        // Only a refresh moves the read line, to the first item's time. This assumes the server
        // returns newest first.
        if(isNew){
            lastReadTime = newData.get(0).getMessage().getSentTime();
            PrefUtil.putString("message_time_line_for_now_or_before", lastReadTime);
            updateEmptyView();
        }
    }

    // 更新空状态界面
    private void updateEmptyView() {
        if (adapter != null) {
            if (adapter.getCount() > 0) {
                contentNullView.setVisibility(View.GONE);
            } else {
                contentNullView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onNewMessageCheck() {
        // The flag is only read here, never cleared.
        boolean hasNewMessage = PrefUtil.getBoolean("has_new_message", false);
        if (hasNewMessage) {
            loadLatest();
        }
    }

    // 抽回顶部
    public void scrollToTop() {
        if (mListView != null) {
            mListView.setSelection(0);
        }
    }


    private class MessageListLoginReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isAdded() && "login_success_intent_action".equals(intent.getAction())) {
                loadLatest();
            }
        }
    }
}
