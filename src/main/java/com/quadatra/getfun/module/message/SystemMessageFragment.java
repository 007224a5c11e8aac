/*
 * Shows the system message list in a fragment with pull-to-refresh and a load-more footer.
 * onCreateView binds the views, sets up the adapter and immediately asks for the first page.
 * Responses come back through onResponse, keyed by request code 0 for a fresh page and 1 for a
 * following one. Each successful response stores the server's position in queryPosition, which the
 * next onLoadMore sends back as the query time. Rows show the sender avatar, title, content and
 * sent time, and a tap hands the message's link to UriRouter or falls back to an in-app web page.
 */
package com.quadatra.getfun.module.message;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.quadatra.getfun.R;
import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.image.ImageLoader;
import com.quadatra.getfun.image.ImageUrls;
import com.quadatra.getfun.detail.CommonWebFragment;
import com.quadatra.getfun.util.ToastUtil;
import com.quadatra.getfun.util.UriRouter;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.TimeUtils;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONMessageMsgList;
import com.quadatra.getfun.view.ContentNullView;
import com.quadatra.getfun.view.ListLoadMoreHelper;
import com.quadatra.getfun.view.loadmore.LoadMoreFooterView;
import com.quadatra.getfun.view.loadmore.LoadMoreListener;
import com.quadatra.getfun.view.loadmore.LoadMoreState;

import java.util.ArrayList;
import java.util.List;

public class SystemMessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, ApiCallback2.ResultListener, LoadMoreListener {

    @BindView(R.id.contentNullView)
    ContentNullView contentNullView;
    @BindView(R.id.list)
    ListView mListView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeLayout;
    private SystemMessageAdapter adapter;

    private Unbinder unbinder;
    /**
     * Paging cursor from the last successful response; it stays null until one arrives.
     */
    private String queryPosition;
    private ListLoadMoreHelper loadHelper;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params on the root tag are not resolved against
        // the container.
        View root = inflater.inflate(R.layout.fragment_system_message, null);
        unbinder = ButterKnife.bind(this, root);
        setupViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding here nulls the bound views and removes the back-button listener; onResponse
        // checks getView before touching them, since a request may still be in flight.
        unbinder.unbind();
    }

    private void setupViews() {
        adapter = new SystemMessageAdapter();
        mListView.setAdapter(adapter);

        // The first page is requested as soon as the adapter is attached, and the spinner below is
        // turned on to show that load.
        requestMessages();

        mSwipeLayout.setColorSchemeResources(R.color.color_4_green);
        mSwipeLayout.setOnRefreshListener(this);
        mSwipeLayout.setRefreshing(true);

        LoadMoreFooterView loadMoreView = new LoadMoreFooterView(getActivity());
        loadHelper = new ListLoadMoreHelper(mListView);
        loadHelper.setLoadMoreCallback(loadMoreView);
        loadHelper.setFooterView(loadMoreView);
        // The fragment itself is passed as the helper's load callback; it implements
        // LoadMoreListener, whose onLoadMore below issues the next-page request.
        loadHelper.setLoadCompleteCallback(this);
    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
        }
    }

    // Request code 0 loads the first page, request code 1 the next page.
    private void requestMessages() {
        String accessToken = AppHelper.getAccessToken();
        // A null query time is left out of the URL by Retrofit, so this asks for the first page
        // and a pull-to-refresh restarts from the top.
        ApiClient.create(MessageApi.class).getSystemMessageList(accessToken, null)
                .enqueue(new ApiCallback2(this, 0, null));
    }

    @Override
    public void onRefresh() {
        mSwipeLayout.setRefreshing(true);
        requestMessages();
    }

    @Override
    public void onLoadMore(LoadMoreState loadMoreState) {
        String accessToken = AppHelper.getAccessToken();
        // Sends back the cursor saved from the previous response, tagged with request code 1 so
        // onResponse appends rather than replaces.
        ApiClient.create(MessageApi.class).getSystemMessageList(accessToken, queryPosition)
                .enqueue(new ApiCallback2(this, 1, null));
    }

    @Override
    public void onResponse(final int requestCode, JSONBase result, Bundle bundle) {
        // Responses can arrive after the fragment is detached or its view is destroyed; touching
        // views or the activity then would fail, so the result is dropped.
        if (!isAdded() || getActivity() == null || getView() == null) {
            return;
        }
        switch (requestCode) {

            case 0:

                // The spinner stops on every first-page result, success or failure, so a failed
                // refresh does not leave it spinning.
                mSwipeLayout.setRefreshing(false);
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    return;
                }

                JSONMessageMsgList messageMsgList = (JSONMessageMsgList) result;
                // Saved before the list is checked, so even a response without data moves the
                // cursor to whatever position the server returned.
                queryPosition = messageMsgList.getPosition();

                if (messageMsgList.getData() != null && messageMsgList.getData().getDataList() != null) {
                    // A present list, even an empty one, is reported with true as the second flag;
                    // an empty list leaves the rows already shown untouched.
                    loadHelper.onLoadFinished(false, true);
                    if (messageMsgList.getData().getDataList().size() != 0) {
                        addMessages(messageMsgList.getData().getDataList(), true);
                    }
                    return;
                }
                // With no data object or no list, the rows are cleared and the empty-state view is
                // shown. clearItems does not notify, so the list is refreshed explicitly.
                loadHelper.onLoadFinished(false, false);
                adapter.clearItems();
                adapter.notifyDataSetChanged();
                contentNullView.setVisibility(View.VISIBLE);

                break;
            case 1:
                if (!result.isSuccess()) {
                    ToastUtil.showShort(result.getErrString());
                    // A failed next page keeps the current rows and cursor, and reports the error
                    // to the footer helper instead.
                    loadHelper.onLoadError(0, null);
                    return;
                }

                JSONMessageMsgList nextPage = (JSONMessageMsgList) result;
                queryPosition = nextPage.getPosition();

                if (nextPage.getData() != null && nextPage.getData().getDataList() != null) {
                    loadHelper.onLoadFinished(false, true);
                    if(nextPage.getData().getDataList().size() != 0){
                        addMessages(nextPage.getData().getDataList(), false);
                    }
                }else {
                    loadHelper.onLoadFinished(false, false);
                }

                break;
        }
    }

    /**
     * When isRefresh is true the rows are replaced with items; when false they are appended, so 20
     * shown plus 10 new gives 30 rows. Any call reaching here hides the empty-state view.
     */
    private void addMessages(ArrayList<JSONMessageMsgList.JSONMsgListData> items, boolean isRefresh) {
        if (adapter == null) {
            adapter = new SystemMessageAdapter();
            mListView.setAdapter(adapter);
        }
        if (isRefresh) {
            adapter.clearItems();
        }
        adapter.addItems(items);
        contentNullView.setVisibility(View.GONE);
    }

    public class SystemMessageAdapter extends BaseAdapter {

        List<JSONMessageMsgList.JSONMsgListData> items;

        public SystemMessageAdapter() {
            items = new ArrayList<>();

        }

        public void addItems(List<JSONMessageMsgList.JSONMsgListData> datas) {
            items.addAll(datas);
            notifyDataSetChanged();
        }

        public void clearItems() {
            items.clear();
        }


        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift whenever the list is cleared or refilled.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Rows are recycled: a fresh row gets a holder stored in its tag, and a reused row
            // returns that holder.
            if (convertView == null) {
                convertView = LinearLayout.inflate(getActivity(), R.layout.adapter_system_message, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final JSONMessageMsgList.JSONMsgListData item = items.get(position);

            ImageLoader.display(holder.avatar, item.getSender().getAvatar(), ImageUrls.IMAGE_STYLE.IMAGE_MINI);
            // Both visibility branches are set because a recycled row may still be hidden from an
            // earlier item.
            if(TextUtils.isEmpty(item.getMessage().getTitle())){
                holder.nickName.setVisibility(View.GONE);
            }else {
                holder.nickName.setVisibility(View.VISIBLE);
                holder.nickName.setText(item.getMessage().getTitle());
            }
            if(TextUtils.isEmpty(item.getMessage().getContent())){
                holder.description.setVisibility(View.GONE);
            }else {
                holder.description.setVisibility(View.VISIBLE);
                holder.description.setText(item.getMessage().getContent());
            }

            holder.time.setText(TimeUtils.formatTime(item.getMessage().getSentTime()));


            // The listener is replaced on every bind, so a recycled row opens the message it now
            // shows, captured as item.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(item.getMessage().getLinkUrl())) {
                        String url = item.getMessage().getLinkUrl();
                        // UriRouter gets the link first. Only when it reports the link unhandled
                        // is a web page opened, titled with the message title or, if that is
                        // empty, the generic system-message string.
                        boolean handled = UriRouter.handleUri(getActivity(), url);
                        if (!handled) {
                            String title = getActivity().getString(R.string.message_list_type_sys);
                            if (!TextUtils.isEmpty(item.getMessage().getTitle())) {
                                title = String.valueOf(item.getMessage().getTitle());
                            }
                            CommonWebFragment.showWebPage(getActivity(), url, title);
                        }
                    }
                }
            });

            return convertView;
        }

        /**
         * The constructor's bind fills the four views through the generated holder binder; its
         * unbinder is not kept, so the views stay referenced as long as the row.
         */
        class ViewHolder {
            @BindView(R.id.sdv_avatar)
            SimpleDraweeView avatar;
            @BindView(R.id.tv_nickname)
            TextView nickName;
            @BindView(R.id.tv_description)
            TextView description;
            @BindView(R.id.tv_time)
            TextView time;

            public ViewHolder(View v) {
                ButterKnife.bind(this, v);
            }
        }
    }
}
