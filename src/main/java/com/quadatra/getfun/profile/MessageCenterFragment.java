/*
 * Shows a paged ListView built in code. createContentView wires a ListLoadMoreHelper with a footer
 * and asks for the first page at once. Each request sends the queryTime taken from the last page,
 * or null at first. onResponse appends the rows, stores the new queryTime and tells the helper
 * whether to keep offering more. Taps report the click to the server and then route the link.
 */
package com.quadatra.getfun.profile;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.base.BaseFragment;
import com.quadatra.getfun.base.ReportCallback;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMessageList;
import com.quadatra.getfun.jsonbean.JSONPushMsg;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;

/**
 * Message center: the activity messages sent to the user, newest first, paged by the server's
 * queryTime. Tapping one reports the click and opens its link, in the app when it is a getfun://
 * link and as a web page otherwise.
 */
public class MessageCenterFragment extends BaseFragment implements ApiCallback2.ResultListener, LoadMoreListener {
    /**
     * Rows asked for per request. A page shorter than this does not end the list; only an empty
     * page does.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * All rows loaded so far, in the order received; the adapter reads this list directly.
     */
    private final ArrayList<JSONPushMsg> messages = new ArrayList<>();
    private MessageAdapter adapter;
    private ListLoadMoreHelper listController;
    /**
     * Cursor for the next page, taken from each non-empty response; null asks for the first page.
     */
    private String queryTime;

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setTitle("消息中心");
        ListView listView = new ListView(getActivity());
        adapter = new MessageAdapter();
        LoadMoreFooterView footerView = new LoadMoreFooterView(getActivity());
        listController = new ListLoadMoreHelper(listView);
        listController.setLoadMoreCallback(footerView);
        listController.setFooterView(footerView);
        listController.setLoadCompleteCallback(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer row fall past the last message.
                if (position < messages.size()) {
                    openMessage(messages.get(position).getMessage());
                }
            }
        });
        // Starts the first page load; onLoadMore never reads its state argument, so null is
        // passed.
        onLoadMore(null);
        return listView;
    }

    private void openMessage(JSONPushMsg.PushMsgEntity message) {
        // The click report is sent without waiting for it, and the link opens whatever its answer.
        ApiClient.create(ProfileApi.class).markActivityAsClicked(message.getId()).enqueue(new ReportCallback(false));
        String link = message.getLinkUrl();
        // UriRouter gets the link first; only when it returns false is the link opened as a web
        // page titled with the message. An empty link opens nothing.
        if (!TextUtils.isEmpty(link) && !UriRouter.handleUri(getActivity(), link)) {
            CommonWebFragment.showWebPage(getActivity(), link, message.getTitle());
        }
    }

    @Override
    public void onLoadMore(LoadMoreState state) {
        // onResponse ignores the request code and extra, since this is the only request this
        // screen makes.
        ApiClient.create(ProfileApi.class).getActivityMessages(queryTime, PAGE_SIZE)
                .enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onResponse(int requestCode, JSONBase result, Bundle extra) {
        // The answer may arrive after the screen has closed; nothing is touched then.
        if (getActivity() == null) {
            return;
        }
        if (!result.isSuccess()) {
            ToastUtil.showShort(result.getErrString());
            // The failure is reported to the helper. messages and queryTime stay as they were, so
            // the next load asks for the same page again.
            listController.onLoadError(0, null);
            return;
        }
        JSONMessageList page = (JSONMessageList) result;
        // Any non-empty page counts as having more. With PAGE_SIZE 20, a page of 20 and then a
        // page of 7 both keep loading on; only the following empty page stops it.
        boolean more = page.getDataList() != null && page.getDataList().size() > 0;
        listController.onLoadFinished(false, more);
        // An empty page leaves queryTime unchanged, so any later load repeats the same request.
        if (more) {
            queryTime = page.getQueryTime();
            messages.addAll(page.getDataList());
            adapter.notifyDataSetChanged();
        }
    }

    /** One row per message: its title above its text. */
    private class MessageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return messages.size();
        }

        @Override
        public Object getItem(int position) {
            return messages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            JSONPushMsg.PushMsgEntity message = messages.get(position).getMessage();
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(message.getTitle());
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(message.getContent());
            return convertView;
        }
    }
}
