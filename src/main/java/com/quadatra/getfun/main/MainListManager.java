/*
 * Holds the home feed state in one lazily created instance for the process, which outlives
 * screens. refresh replaces the list with the pending placeholders plus the first page and resets
 * paging; loadMore appends the next page. Publish progress and results arrive as PublishListener
 * calls while the instance is registered between init and release. They are matched to
 * placeholders by content id, and each change is pushed to the callback if one is set. The lists
 * are returned by reference, so readers see later changes without copying.
 */
package com.quadatra.getfun.main;

import android.text.TextUtils;

import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.getbang.FunService;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList;
import com.quadatra.getfun.jsonbean.JSONMainList;
import com.quadatra.getfun.jsonbean.JSONPublish;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.publish.PublishDispatcher;
import com.quadatra.getfun.publish.PublishListener;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Model of the earlier home feed, one for the process: the posts, the hot tags and groups shown
 * between them, and the posts of this user still being published, each with the PublishData that
 * sends it again. It pages the list from the server, follows publishes through PublishDispatcher
 * between init and release, and reports to one MainDataCallback.
 */
public class MainListManager implements PublishListener {

    /** The earlier home list, paged by number from MainActivity.firstPage. */
    interface MainListApi {
        @GET("/api/content/front")
        Call<JSONMainList> getMainList(@Query("page") int page);
    }

    private static MainListManager instance;

    private final ArrayList<JSONMainList.MainlistData> mainList = new ArrayList<>();
    private final ArrayList<JSONMainList.TagItem> tagItems = new ArrayList<>();
    private final ArrayList<JSONGetBangList.GetBangListData> bangList = new ArrayList<>();
    /** Placeholders of unfinished publishes, newest first; they stay on top of every refresh. */
    private final ArrayList<JSONMainList.MainlistData> pendingList = new ArrayList<>();
    /** Keyed by content id, which is also the publish id the dispatcher reports. */
    private final HashMap<String, PublishData> publishData = new HashMap<>();
    private MainDataCallback callback;
    /**
     * The page loadMore asks for next; it starts at the second page because refresh always loads
     * the first.
     */
    private int nextPage = MainActivity.secondPage;

    /**
     * Created on the first call and kept for the process; clearData, not a new instance, resets
     * it.
     */
    public static MainListManager getInstance() {
        if (instance == null) {
            instance = new MainListManager();
        }
        return instance;
    }

    public void init() {
        PublishDispatcher.getInstance().addListener(this);
    }

    /**
     * Detaches from publish reports and drops the callback but keeps the data, so a later init and
     * setCallback show the same list.
     */
    public void release() {
        PublishDispatcher.getInstance().removeListener(this);
        callback = null;
    }

    public void setCallback(MainDataCallback callback) {
        this.callback = callback;
    }

    public ArrayList<JSONMainList.MainlistData> getMainList() {
        return mainList;
    }

    public ArrayList<JSONMainList.TagItem> getTagItems() {
        return tagItems;
    }

    public ArrayList<JSONGetBangList.GetBangListData> getBangList() {
        return bangList;
    }

    public ArrayList<JSONMainList.MainlistData> getPendingList() {
        return pendingList;
    }

    public PublishData getPublishData(String contentId) {
        return publishData.get(contentId);
    }

    /**
     * Puts a post being published on top of the list until its publish succeeds.
     */
    public void addPublishing(JSONMainList.MainlistData item, PublishData data) {
        // Inserted at index 0 in both lists, so the newest publish heads the feed and also heads
        // the placeholders that refresh puts back.
        mainList.add(0, item);
        pendingList.add(0, item);
        publishData.put(item.getContent().getId(), data);
        if (callback != null) {
            callback.onDataChanged();
        }
    }

    /**
     * Forgets everything, publishes included; used at logout.
     */
    public void clearData() {
        mainList.clear();
        tagItems.clear();
        bangList.clear();
        pendingList.clear();
        publishData.clear();
        // No callback is told, so the caller redraws; the dispatcher listener stays registered.
        nextPage = MainActivity.secondPage;
    }

    /**
     * Only the visible list empties; placeholders and their PublishData remain and return on the
     * next successful refresh.
     */
    public void resetList() {
        mainList.clear();
        if (callback != null) {
            callback.onDataReset();
        }
    }

    /**
     * Loads the first page in place of the list, and the recommended groups.
     */
    public void refresh() {
        ApiClient.create(MainListApi.class).getMainList(MainActivity.firstPage).enqueue(new ApiCallback<JSONMainList>(false) {
            @Override
            protected void onSuccess(JSONMainList data) {
                // Rebuilt with the placeholders first and then the page, so an unfinished publish
                // survives a refresh. A failed request leaves all lists untouched.
                mainList.clear();
                mainList.addAll(pendingList);
                if (data.getData().getContents() != null) {
                    mainList.addAll(data.getData().getContents());
                }
                tagItems.clear();
                if (data.getData().getHotTags() != null) {
                    tagItems.addAll(data.getData().getHotTags());
                }
                // Paging restarts, so the next loadMore asks for the second page again.
                nextPage = MainActivity.secondPage;
                if (callback != null) {
                    callback.onRefreshResult(data);
                }
            }

            @Override
            protected void onFail(JSONBase data) {
                if (callback != null) {
                    callback.onRefreshResult(data);
                }
            }
        });
        // Sent alongside the list request with no ordering between the two. The groups report only
        // through onDataChanged, and a failure is never passed to the callback.
        ApiClient.create(FunService.class).getRecommendBangList().enqueue(new ApiCallback<JSONGetBangList>(false) {
            @Override
            protected void onSuccess(JSONGetBangList data) {
                bangList.clear();
                if (data.getDataList() != null) {
                    bangList.addAll(data.getDataList());
                }
                if (callback != null) {
                    callback.onDataChanged();
                }
            }
        });
    }

    public void loadMore() {
        ApiClient.create(MainListApi.class).getMainList(nextPage).enqueue(new ApiCallback<JSONMainList>(false) {
            @Override
            protected void onSuccess(JSONMainList data) {
                if (data.getData().getContents() != null) {
                    mainList.addAll(data.getData().getContents());
                }
                // Advanced only on success, so a failed page is requested again with the same
                // number: if secondPage is 2, a success makes it 3, and a failure after that keeps
                // asking for 3.
                nextPage++;
                if (callback != null) {
                    callback.onLoadResult(data);
                }
            }

            @Override
            protected void onFail(JSONBase data) {
                if (callback != null) {
                    callback.onLoadResult(data);
                }
            }
        });
    }

    /**
     * A linear search by content id; it returns null for ids not added by addPublishing or already
     * finished.
     */
    private JSONMainList.MainlistData findPending(String contentId) {
        for (JSONMainList.MainlistData item : pendingList) {
            if (TextUtils.equals(item.getContent().getId(), contentId)) {
                return item;
            }
        }
        return null;
    }

    @Override
    public void onProgress(String tag, int progress) {
        // Reports for unknown ids are ignored, for example after clearData or for publishes never
        // added through addPublishing.
        JSONMainList.MainlistData item = findPending(tag);
        if (item == null) {
            return;
        }
        item.setProgress(progress);
        // Set on every report, which also replaces the failed mark 2 once a send-again starts
        // reporting progress.
        item.setPublishResult(1);
        if (callback != null) {
            callback.onPublishProgress(progress);
            callback.onDataChanged();
        }
    }

    /**
     * Success puts the server's post in place of its placeholder; failure leaves the placeholder
     * with publish result 2, which shows its send-again button.
     */
    @Override
    public void onResult(String tag, JSONBase result) {
        JSONMainList.MainlistData item = findPending(tag);
        if (item == null) {
            return;
        }
        if (result != null && result.isSuccess()) {
            // Success drops the placeholder and its PublishData, and the server's post takes the
            // same list index. If the list was reset in the meantime, the index is -1 and only the
            // bookkeeping is removed.
            pendingList.remove(item);
            publishData.remove(tag);
            int index = mainList.indexOf(item);
            if (index >= 0) {
                mainList.set(index, ((JSONPublish) result).getData());
            }
        } else {
            // Failure keeps the PublishData under its id, so getPublishData can still supply it
            // for sending again.
            item.setProgress(null);
            item.setPublishResult(2);
        }
        if (callback != null) {
            callback.onPublishResult(result);
            callback.onDataChanged();
        }
    }
}
