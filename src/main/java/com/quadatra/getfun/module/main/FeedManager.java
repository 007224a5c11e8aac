/*
 * Holds the process-wide feed state. This is the list of feed entries, the posts still uploading,
 * and side data (top users, live broadcasts, an in-flow ad, an idol live) from the latest refresh.
 * refreshFeed and loadMore fetch pages through FeedApi, merge them into contents and report to one
 * FeedListener. PublishDispatcher callbacks move finished uploads from publishings into contents.
 * resume must run first, because it clears stopped, restores the cache when the list is empty and
 * registers for publish callbacks; pause drops the listener and makes later network results be
 * ignored. A successful refresh writes the cache with Java serialization.
 */
package com.quadatra.getfun.module.main;

import android.text.TextUtils;

import com.quadatra.getfun.app.APP;
import com.quadatra.getfun.base.ApiCallback;
import com.quadatra.getfun.image.ApiClient;
import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONContentList;
import com.quadatra.getfun.jsonbean.JSONPublishV2;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.publish.PublishDispatcher;
import com.quadatra.getfun.publish.PublishListener;
import com.quadatra.getfun.util.AppHelper;
import com.quadatra.getfun.util.LogUtil;
import com.quadatra.getfun.util.ToastUtil;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements PublishListener so that upload progress and results from PublishDispatcher update
 * publishings and contents in place.
 */
public class FeedManager implements PublishListener {

    /**
     * Created lazily by getInstance, so every caller in the process shares the same lists.
     */
    private static FeedManager instance;

    /**
     * Feed entries in display order, newest at index 0. The list can hold placeholder entries of
     * type recommend_users, which have no content, so each scan over it checks getContent() or the
     * type first.
     */
    private ArrayList<JSONContentList.ContentEntity> contents = new ArrayList<>();
    /**
     * Uploads in progress, newest first. publishingMap indexes the same PublishData objects by id,
     * so both collections must be changed together.
     */
    private ArrayList<PublishData> publishings = new ArrayList<>();
    private ConcurrentHashMap<String, PublishData> publishingMap = new ConcurrentHashMap<>();

    private FeedListener listener;
    private TopUsersHolder topUsers;
    private BroadcastHolder broadcastLives;
    private JSONContentList.ADEntity inFlowAd;
    private JSONContentList.LiveEntity idolLive;
    /**
     * Id of the first entry that has content, recomputed at the start of each refresh while
     * contents is non-empty.
     */
    public String firstContentId;
    /**
     * minFollowId and maxFollowId are the content ids of the bottom and top FOLLOW entries, sent
     * as maxContentId by loadMore and refreshFeed. Each becomes 0 when the id isn't numeric, and
     * keeps its old value when no FOLLOW entry is found.
     */
    private int minFollowId;
    private int maxFollowId;

    /**
     * The class name serves as the key that names the cache files, so all three files share one
     * base path.
     */
    private String cacheKey;

    /**
     * stopped is set by pause and cleared by resume, and network callbacks return early while it
     * is set. visible follows onHidden and onVisible.
     */
    private boolean stopped = false;
    private boolean visible = true;
    private FeedManager() {
        cacheKey = getClass().getName();
    }
    /**
     * The second null check inside the lock keeps two threads that both saw null from each
     * creating a manager.
     */
    public static FeedManager getInstance() {
        if (instance == null) {
            synchronized (FeedManager.class) {
                if (instance == null) {
                    instance = new FeedManager();
                }
            }
        }
        return instance;
    }

    /**
     * Clears the listener so that late callbacks don't reach a detached screen. It unregisters
     * from PublishDispatcher only while visible; when hidden, onVisible does the unregistering
     * once it is shown again.
     */
    public void pause() {
        stopped = true;
        listener = null;
        if (stopped && visible) {
            PublishDispatcher.getInstance().removeListener(this);
        }
    }

    /**
     * Puts the upload at the front of both collections. Unlike the other mutators, it does not
     * notify the listener.
     */
    public void addPublishing(PublishData publishData) {
        publishings.add(0, publishData);
        publishingMap.put(publishData.id, publishData);
    }

    /**
     * Prepends the entry and asks the listener to scroll to the top so the new item is seen.
     */
    public void addContent(JSONContentList.ContentEntity contentEntity) {
        contents.add(0, contentEntity);
        if (listener != null) {
            listener.onChanged(true);
        }
    }

    /**
     * Removes only the first matching entry. The loop breaks right after remove, so the iterator
     * is never advanced over the changed list. Entries without content are skipped, and when
     * nothing matches the listener is not notified.
     */
    public void removeContent(String contentId) {

        for (JSONContentList.ContentEntity contentEntity : contents) {
            if (contentEntity.getContent() == null) {
                continue;
            }
            if (TextUtils.equals(contentId, contentEntity.getContent().getId())) {
                contents.remove(contentEntity);
                if (listener != null) {
                    listener.onChanged(true);
                }
                break;
            }
        }
    }

    /**
     * Replaces the comment list of the first entry whose content id matches and redraws with a
     * scroll to the top.
     */
    public void setComments(String contentId, List<JSONContentList.CommentEntity> comments) {

        for (JSONContentList.ContentEntity contentEntity : contents) {
            if (contentEntity.getContent() == null) {
                continue;
            }
            if (TextUtils.equals(contentEntity.getContent().getId(), contentId)) {
                contentEntity.setComments(comments);
                if (listener != null) {
                    listener.onChanged(true);
                }
                break;
            }
        }
    }

    public void increaseHeat(String contentId) {

        for (JSONContentList.ContentEntity contentEntity : contents) {
            if (contentEntity.getContent() == null) {
                continue;
            }
            if (TextUtils.equals(contentEntity.getContent().getId(), contentId)) {
                // The heat count is stored as a string, so it is parsed, incremented and written
                // back; for example "41" becomes "42".
                contentEntity.getContent().setHeatCount("" + (Integer.valueOf(contentEntity.getContent().getHeatCount()) + 1));
                if (listener != null) {
                    listener.onChanged(true);
                }
                break;
            }
        }
    }

    public PublishData getPublishing(String publishId) {
        return publishingMap.get(publishId);
    }

    /**
     * Looks the upload up by id and removes it from both collections. An unknown id leaves both
     * unchanged but still notifies the listener.
     */
    public void removePublishing(String publishId) {
        PublishData publishData = publishingMap.get(publishId);
        publishings.remove(publishData);
        publishingMap.remove(publishId);
        if (listener != null) {
            listener.onChanged(true);
        }
    }

    /**
     * Requests the refresh page with refresh=true and the top FOLLOW id, then merges the result at
     * the top of contents, replaces the side data and saves the cache.
     */
    public void refreshFeed(Double longitude, Double latitude) {
        if (contents.size() > 0) {
            // Uses the first entry that has content, since a recommend_users placeholder has none.
            firstContentId = null;
            for (JSONContentList.ContentEntity entity : contents) {
                if (entity.getContent() != null) {
                    firstContentId = entity.getContent().getId();
                    break;
                }
            }
            // Scans from the top, skipping recommend_users placeholders, and stops at the first
            // FOLLOW entry. Entries from other sources are passed over, so the id comes only from
            // followed content.
            for (int i = 0; i < contents.size(); i++) {
                if (TextUtils.equals(contents.get(i).getType(), "recommend_users")) {//推荐用户
                    continue;
                }
                if (TextUtils.equals(contents.get(i).getSource(), "FOLLOW")) {//获取最大followId
                    try {
                        maxFollowId = Integer.parseInt(contents.get(i).getContent().getId());
                        break;
                    } catch (Exception e) {
                        maxFollowId = 0;
                        break;
                    }
                }
            }
        }
        ApiClient.create(FeedApi.class).getContentList(true, longitude, latitude, false, maxFollowId).enqueue(new ApiCallback(false) {
            @Override
            protected void onSuccess(JSONBase result) {
                handleResult((JSONContentList) result);
            }

            protected void handleResult(JSONContentList json) {
                // Drops results that arrive after pause, so a stopped screen keeps its state and
                // the cache is not rewritten.
                if (stopped) {
                    return;
                }

                // Inserts a recommend_users placeholder at index 3 (the fourth slot), or at the
                // end when the page has three or fewer entries. For example, a 10-entry page gets
                // it after the third entry, and a 2-entry page gets it as the third.
                if (json.getData().getRecommendUsers() != null&&json.getData().getRecommendUsers().size()>0) {
                    JSONContentList.ContentEntity recommendEntity = new JSONContentList.ContentEntity();
                    recommendEntity.setType("recommend_users");
                    recommendEntity.setRecommendUsers(json.getData().getRecommendUsers());
                    if (json.getData().getContents().size() <=3 ) {
                        json.getData().getContents().add(recommendEntity);
                    } else {
                        json.getData().getContents().add(3, recommendEntity);
                    }
                }

                if (json.getData() != null && json.getData().getContents() != null && json.getData().getContents().size() > 0) {
                    // When hasMoreNewContents is set, the page replaces the whole list. Otherwise
                    // it is prepended, so the new entries sit above those already shown. An empty
                    // page leaves contents as it was.
                    if (json.getData().isHasMoreNewContents()) {
                        contents.clear();
                        contents.addAll(json.getData().getContents());
                    } else {
                        contents.addAll(0, json.getData().getContents());
                    }
                }
                // The side data is replaced on every successful refresh and set to null when the
                // response has none, so the getters reflect only the latest refresh.
                if (json.getData().getTopRecommendUsers() != null && json.getData().getTopRecommendUsers().size() > 0) {
                    topUsers = new TopUsersHolder();
                    topUsers.users = json.getData().getTopRecommendUsers();
                } else {
                    topUsers = null;
                }
                if (json.getData().getBroadcastingLives() != null && json.getData().getBroadcastingLives().size() > 0) {
                    broadcastLives = new BroadcastHolder();
                    broadcastLives.lives = json.getData().getBroadcastingLives();
                } else {
                    broadcastLives = null;
                }
                inFlowAd = json.getData().getInFlowAd();
                idolLive = json.getData().getIdolLive();
                // A refresh is reported through onRefreshed whether it succeeded or failed; the UI
                // tells the two apart by the result.
                if (listener != null) {
                    listener.onRefreshed(json);
                }
                // Only a successful refresh saves the cache, and it does so after the listener has
                // seen the result. Load-more and local edits don't save it.
                saveCache();
            }

            @Override
            protected void onFail(JSONBase result) {
                if (stopped) {
                    return;
                }
                if (listener != null) {
                    listener.onRefreshed(result);
                }
            }
        });
    }

    /**
     * Scans from the bottom for the last FOLLOW entry and sends its id as maxContentId with
     * refresh=false. The returned page is appended to the end of contents.
     */
    public void loadMore(Double longitude, Double latitude) {
        if (contents.size() > 0) {
            for (int i = contents.size() - 1; i >= 0; i--) {
                if (TextUtils.equals(contents.get(i).getType(), "recommend_users")) {
                    continue;
                }
                if (TextUtils.equals(contents.get(i).getSource(), "FOLLOW")) {
                    try {
                        minFollowId = Integer.parseInt(contents.get(i).getContent().getId());
                        break;
                    } catch (Exception e) {
                        minFollowId = 0;
                        break;
                    }
                }
            }
        }
        ApiClient.create(FeedApi.class).getContentList(false, longitude, latitude, false, minFollowId).enqueue(new ApiCallback(false) {
            @Override
            protected void onSuccess(JSONBase result) {
                handleResult((JSONContentList) result);
            }

            protected void handleResult(JSONContentList json) {
                if (stopped) {
                    return;
                }

                // Uses the same placeholder rule as refresh: index 3 when the page has more than
                // three entries, otherwise the end.
                if (json.getData().getRecommendUsers() != null&&json.getData().getRecommendUsers().size()>0) {
                    JSONContentList.ContentEntity recommendEntity = new JSONContentList.ContentEntity();
                    recommendEntity.setType("recommend_users");
                    recommendEntity.setRecommendUsers(json.getData().getRecommendUsers());
                    if (json.getData().getContents().size() <= 3) {
                        json.getData().getContents().add(recommendEntity);
                    } else {
                        json.getData().getContents().add(3, recommendEntity);
                    }
                }

                // The page is appended as returned, with no merging. Load-more leaves the side
                // data and the cache untouched.
                if (json.getData() != null) {
                    contents.addAll(json.getData().getContents());
                }

                // Success and failure both go through onLoaded, so the listener tells them apart
                // by the result it receives.
                if (listener != null) {
                    listener.onLoaded(json);
                }
            }

            @Override
            protected void onFail(JSONBase result) {
                if (stopped) {
                    return;
                }
                if (listener != null) {
                    listener.onLoaded(result);
                }
            }
        });
    }

    /**
     * Only one listener is kept; a new one replaces the old, and pause clears it.
     */
    public void setListener(FeedListener listener) {
        this.listener = listener;
    }

    private RefreshCallback refreshCallback;
    public interface RefreshCallback {void run();}
    public void dispatchRefresh() {
        if (refreshCallback != null) {
            refreshCallback.run();
        }
    }

    /**
     * Returns the field itself rather than a copy, so callers see every later change and their
     * edits change the manager's state.
     */
    public ArrayList<JSONContentList.ContentEntity> getContents() {
        return contents;
    }

    public ArrayList<PublishData> getPublishings() {
        return publishings;
    }

    public TopUsersHolder getTopUsers() {
        return topUsers;
    }

    public BroadcastHolder getBroadcastLives() {
        return broadcastLives;
    }
    public JSONContentList.LiveEntity getIdolLive() {
        return idolLive;
    }

    public JSONContentList.ADEntity getInFlowAd() {
        return inFlowAd;
    }

    /**
     * onChanged(true) follows local edits that should scroll to the top, while onChanged(false)
     * follows publish progress and results so the scroll position is kept.
     */
    public interface FeedListener {
        void onLoaded(JSONBase json);
        void onChanged(boolean scrollToTop);
        void onRefreshed(JSONBase json);
    }

    /**
     * Wraps the top recommended users from the latest refresh in one object, and is null when that
     * refresh had none.
     */
    public static class TopUsersHolder {
        public ArrayList<JSONContentList.AuthorEntity> users;
    }

    /**
     * Wraps the live broadcasts from the latest refresh in one object, and is null when that
     * refresh had none.
     */
    public static class BroadcastHolder {
        public ArrayList<JSONContentList.LiveEntity> lives;
    }

    /**
     * Ignores ids it doesn't track. On failure the upload stays listed with status 2 and progress
     * 0. On success the published entry is prepended, the upload leaves both collections, and a
     * success toast is shown. Either way the listener redraws without scrolling.
     */
    @Override
    public void onResult(String publishId, JSONBase result) {
        PublishData publishData = publishingMap.get(publishId);
        if (publishData == null) {
            return;
        }

        if (result == null || !result.isSuccess()) {
            publishData.status = 2;
            publishData.progress = 0;
        } else {
            // A successful result is cast to JSONPublishV2, whose data is the new feed entry.
            JSONPublishV2 published = (JSONPublishV2) result;
            contents.add(0, published.getData());

            publishData = publishingMap.get(publishId);
            publishings.remove(publishData);
            publishingMap.remove(publishId);

            ToastUtil.showShort("发布成功!");
        }

        if (listener != null) {
            listener.onChanged(false);
        }
    }

    /**
     * Updates the percentage in place on the tracked PublishData, so the redraw reads it from the
     * publishings list.
     */
    @Override
    public void onProgress(String publishId, int percent) {
        PublishData publishData = publishingMap.get(publishId);
        if (publishData != null) {
            publishData.progress = percent;
            if (listener != null) {
                listener.onChanged(false);
            }
        }
    }

    public void onHidden() {
        visible = false;
    }
    /**
     * Finishes an unregistration that pause skipped because the screen was hidden at the time.
     */
    public void onVisible() {
        visible = true;
        if (stopped && visible) {
            PublishDispatcher.getInstance().removeListener(this);
        }
    }

    /**
     * Clears stopped so network results are handled again, restores the cache only when contents
     * is empty, then registers for publish callbacks.
     */
    public void resume() {
        stopped = false;
        loadCache();
        PublishDispatcher.getInstance().addListener(this);
    }

    /**
     * Repeats the top-down FOLLOW scan from refreshFeed, updating maxFollowId as a side effect and
     * returning it. With an empty list it returns the last stored value.
     */
    public int getMaxFollowId() {
        if (contents.size() > 0) {
            for (int i = 0; i < contents.size(); i++) {
                if (TextUtils.equals(contents.get(i).getType(), "recommend_users")) {//推荐用户
                    continue;
                }
                if (TextUtils.equals(contents.get(i).getSource(), "FOLLOW")) {//获取最大followId
                    try {
                        maxFollowId = Integer.parseInt(contents.get(i).getContent().getId());
                        break;
                    } catch (Exception e) {
                        maxFollowId = 0;
                        break;
                    }
                }
            }
        }
        return maxFollowId;
    }


    // cache
    private void loadCache() {
        // Reads only when nothing is in memory, so resuming with entries loaded keeps them. A
        // value of any other type leaves the current collection as it was.
        if (contents == null || contents.size() <= 0) {
            // The three files are read in order: entries, then publishings, then the map. An
            // IOException or ClassNotFoundException stops the later reads. For example, if the
            // publishData file is missing, contents is restored but publishings and publishingMap
            // keep their current values.
            try {
                String contentCachePath = AppHelper.getCacheFilePath(APP.getContext(), "data", cacheKey);
                // load contents
                ObjectInputStream ois = new ObjectInputStream(new FileInputStream(contentCachePath));
                Object objContent = ois.readObject();
                if (objContent != null && objContent instanceof ArrayList) {
                    contents = (ArrayList<JSONContentList.ContentEntity>) objContent;
                }
                ois.close();
                // load publishings
                ObjectInputStream ois2 = new ObjectInputStream(new FileInputStream(contentCachePath + "publishData"));
                Object objPublishing = ois2.readObject();
                if (objPublishing != null && objPublishing instanceof ArrayList) {
                    publishings = (ArrayList<PublishData>) objPublishing;
                }
                ois2.close();
                // load publishingMap
                ObjectInputStream ois3 = new ObjectInputStream(new FileInputStream(contentCachePath + "publishDataMap"));
                Object objPublishingMap = ois3.readObject();
                if (objPublishingMap != null && objPublishingMap instanceof ConcurrentHashMap) {
                    publishingMap = (ConcurrentHashMap<String, PublishData>) objPublishingMap;
                }
                ois3.close();

            } catch (ClassNotFoundException e) {
                LogUtil.e("main", "read:" + e.getMessage());
            } catch (IOException e) {
                LogUtil.e("main", "read" + e.getMessage());
            }

            if (contents == null) {
                contents = new ArrayList<JSONContentList.ContentEntity>();
            }

            if (publishings == null) {
                publishings = new ArrayList<PublishData>();
            }

            if (publishingMap == null) {
                publishingMap = new ConcurrentHashMap<String, PublishData>();
            }
        }
    }

    private void saveCache() {
        if (!TextUtils.isEmpty(cacheKey)) {
            try {
                String contentCachePath = AppHelper.getCacheFilePath(APP.getContext(), "data", cacheKey);
                // save contents
                ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(contentCachePath));
                // Only FOLLOW entries are cached, at most 15, taken from the top. Placeholders and
                // entries from other sources are skipped, so a restored feed holds only followed
                // content.
                ArrayList<JSONContentList.ContentEntity> mCacheList = new ArrayList<>();
                for (int i = 0; i < contents.size(); i++) {
                    if (TextUtils.equals(contents.get(i).getType(), "recommend_users")) {//推荐用户
                        continue;
                    }
                    if (TextUtils.equals(contents.get(i).getSource(), "FOLLOW")) {//只缓存关注的内容
                        mCacheList.add(contents.get(i));
                    }
                    if (mCacheList.size() >= 15) {//缓存15条数据
                        break;
                    }
                }
                oos.writeObject(mCacheList);
                oos.close();
                // save publishings
                ObjectOutputStream oos2 = new ObjectOutputStream(new FileOutputStream(contentCachePath + "publishData"));
                // The publishings list and its map are written whole, in separate files named by
                // adding suffixes to the same base path.
                oos2.writeObject(publishings);
                oos2.close();
                // save publishingMap
                ObjectOutputStream oos3 = new ObjectOutputStream(new FileOutputStream(contentCachePath + "publishDataMap"));
                oos3.writeObject(publishingMap);
                oos3.close();
            } catch (IOException e) {
                LogUtil.e("main", "write:" + e.getMessage());
            }
        }
    }
}
