/*
 * Shows a feed in a ListView with pull-to-refresh and paging, for subclasses that supply the list,
 * the refresh layout and a FeedDataSource. init must run first: it stores the feed and its source
 * in ObjectCache, puts a JiutuAdapter over one FeedDataList and hands three CompositeListener
 * groups to a PageController, which it then tells to refresh. Each group's callback asks the
 * source for a page in load, then replaces, appends or prepends the items in that same
 * FeedDataList in onData. Tapping a row opens ListFeedFragment with request code 100, and
 * onActivityResult scrolls back to the returned row.
 */
package com.quadatra.getfun.module.jiutu;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.quadatra.getfun.base.ApiCallback2;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.sync.CompositeListener;
import com.quadatra.getfun.sync.PageController;
import com.quadatra.getfun.sync.ResultListener;

public abstract class BaseFeedFragment extends Fragment {

    /**
     * For key "hot", feedListKey gives "jiutuFeedListhot" and requestKey gives "jiutuRequesthot",
     * so one page's two cache entries never collide.
     */
    private static String feedListPrefix = "jiutuFeedList";
    private static String requestPrefix = "jiutuRequest";

    /**
     * These same instances go to PageController in init, so listeners added through the add
     * methods land in the objects it holds.
     */
    private CompositeListener firstPageCallbacks = new CompositeListener();
    private CompositeListener refreshCallbacks = new CompositeListener();
    private CompositeListener loadMoreCallbacks = new CompositeListener();

    private String pageKey;
    private FeedDataList feedData;
    private JiutuAdapter adapter;
    private PageController listRefresher;

    /**
     * Starts true, so pull-to-refresh results are prepended until setRefreshing(false) switches
     * them to replacing the list.
     */
    private boolean refreshing = true;

    public static String feedListKey(String key) {
        return feedListPrefix + key;
    }

    public static String requestKey(String key) {
        return requestPrefix + key;
    }

    protected abstract ListView getListView();

    protected abstract SwipeRefreshLayout getRefreshLayout();

    public abstract FeedDataSource getRequester();

    /**
     * pageKey and feedData must exist before registerCache, and all callbacks are registered
     * before refresh asks for the first page.
     */
    public void init(String key, String title) {
        pageKey = key;
        feedData = new FeedDataList(title);

        registerCache();

        final ListView listView = getListView();
        final SwipeRefreshLayout refreshLayout = getRefreshLayout();

        adapter = new JiutuAdapter(feedData);
        adapter.setListener(new ItemClickCallback());
        listView.setAdapter(adapter);

        // One callback per PageController role: the first page, pull-to-refresh and the next
        // page.
        addFirstPageCallback(new FirstPageCallback());
        addLoadMoreCallback(new LoadMoreCallback());
        addRefreshCallback(new RefreshCallback());

        listRefresher = new PageController(refreshLayout, listView);
        listRefresher.setup(getActivity());
        listRefresher.setListeners(firstPageCallbacks, refreshCallbacks, loadMoreCallbacks);

        listRefresher.refresh();
    }

    /**
     * Keys come from pageKey, the same key ItemClickCallback passes to ListFeedFragment.launch.
     */
    public void registerCache() {
        ObjectCache cache = ObjectCache.getInstance();
        cache.put(feedListKey(pageKey), feedData);
        cache.put(requestKey(pageKey), getRequester());
    }

    /**
     * Entries already cached under the old key are not touched; only later registerCache calls and
     * launches use the new one.
     */
    public void setPageKey(String key) {
        pageKey = key;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        final ListView listView = getListView();
        if (data != null) {
            switch (requestCode) {
                case 100:
                    int start = listView.getFirstVisiblePosition() - 1;
                    int end = listView.getLastVisiblePosition() - 1;
                    // A missing extra gives row 0; 31 gives row 10. Visible bounds and scroll
                    // target are shifted by one list position, so row 10 is list position 11.
                    int position = data.getIntExtra("position_back_discover", 0) / 3;
                    adapter.notifyDataSetChanged();
                    // Both bounds are exclusive: with visible list positions 5 to 15, start is 4
                    // and end is 14, so rows 5 to 13 return early while rows 4 and 14 still
                    // scroll.
                    if (position > start && position < end) {
                        return;
                    }
                    listView.smoothScrollToPosition(position + 1);
                    break;
            }
        }
    }

    public void setRefreshing(boolean isRefreshing) {
        refreshing = isRefreshing;
    }

    public void addFirstPageCallback(ResultListener listener) {
        firstPageCallbacks.addListener(listener);
    }

    public void addRefreshCallback(ResultListener listener) {
        refreshCallbacks.addListener(listener);
    }

    public void addLoadMoreCallback(ResultListener listener) {
        loadMoreCallbacks.addListener(listener);
    }

    public class ItemClickCallback implements JiutuAdapter.OnItemClickListener {
        @Override
        public void onItemClick(int position) {
            ListFeedFragment.launch(BaseFeedFragment.this, position, pageKey,
                    feedData.getTitle(), 100);
        }
    }

    /**
     * First page: reloads the feed and replaces all current items.
     */
    protected class FirstPageCallback implements ResultListener {
        @Override
        public void load(ApiCallback2.ResultListener callback) {
            // getRequester is called on every load, so the source used is whatever the subclass
            // returns at that moment.
            FeedDataSource requester = getRequester();
            requester.reloadFeed(callback, feedData.getTitle());
        }

        @Override
        public void onData(JSONBase json) {
            // Any JSONBase other than ContentListResponse throws ClassCastException here and in
            // isEmpty.
            ContentListResponse response = (ContentListResponse) json;
            feedData.replace(response.getList());

            // Without an adapter the FeedDataList is still updated; only the redraw is skipped.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean isEmpty(JSONBase json) {
            ContentListResponse response = (ContentListResponse) json;
            return response.isEmpty();
        }
    }

    protected class LoadMoreCallback implements ResultListener {
        @Override
        public void load(ApiCallback2.ResultListener callback) {
            FeedDataSource requester = getRequester();
            requester.loadMoreFeed(callback, feedData.getTitle());
        }

        @Override
        public void onData(JSONBase json) {
            ContentListResponse response = (ContentListResponse) json;
            feedData.append(response.getList());

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean isEmpty(JSONBase json) {
            ContentListResponse response = (ContentListResponse) json;
            return response.isEmpty();
        }
    }

    /**
     * Pull-to-refresh: fetches the newest page; prepends while refreshing is true, otherwise
     * replaces the list.
     */
    protected class RefreshCallback implements ResultListener {
        @Override
        public void load(ApiCallback2.ResultListener callback) {
            FeedDataSource requester = getRequester();
            requester.refreshFeed(callback, feedData.getTitle());
        }

        @Override
        public void onData(JSONBase json) {
            ContentListResponse response = (ContentListResponse) json;
            if (refreshing) {
                feedData.prepend(response.getList());
            } else {
                feedData.replace(response.getList());
            }

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public boolean isEmpty(JSONBase json) {
            ContentListResponse response = (ContentListResponse) json;
            return response.isEmpty();
        }
    }
}
