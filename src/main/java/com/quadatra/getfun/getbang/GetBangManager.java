package com.quadatra.getfun.getbang;

import android.text.TextUtils;

import com.quadatra.getfun.jsonbean.JSONBase;
import com.quadatra.getfun.jsonbean.JSONGetBangList.GetBangListData;
import com.quadatra.getfun.jsonbean.JSONMainList.MainlistData;
import com.quadatra.getfun.module.publish.PublishData;
import com.quadatra.getfun.publish.PublishDispatcher;
import com.quadatra.getfun.publish.PublishListener;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The posts this user is publishing to groups, one manager for the process. Each group keeps its
 * unfinished posts, newest first, so that its content screen shows them on top until they are
 * sent; progress and results come from PublishDispatcher and go on to the registered screens.
 */
public class GetBangManager implements PublishListener {
    private static GetBangManager instance;

    /** Unfinished posts by group id. */
    private final HashMap<String, ArrayList<MainlistData>> publishing = new HashMap<>();
    private final ArrayList<ContentListener> listeners = new ArrayList<>();

    private GetBangManager() {
        PublishDispatcher.getInstance().addListener(this);
    }

    public static GetBangManager getInstance() {
        if (instance == null) {
            instance = new GetBangManager();
        }
        return instance;
    }

    public void register(ContentListener listener) {
        listeners.add(listener);
    }

    public void unregister(ContentListener listener) {
        listeners.remove(listener);
    }

    /** The group's posts still being published, or null when it has none. */
    public ArrayList<MainlistData> getCachedContent(String bangId) {
        return publishing.get(bangId);
    }

    /**
     * Puts a post being published on top of its group's posts and tells the screens. The
     * PublishData is the job PublishService runs; it is kept by MainListManager, not here.
     */
    public void addPublishing(GetBangListData bang, MainlistData data, PublishData publishData) {
        String bangId = bang.getInterestGroup().getId();
        ArrayList<MainlistData> list = publishing.get(bangId);
        if (list == null) {
            list = new ArrayList<>();
            publishing.put(bangId, list);
        }
        list.add(0, data);
        for (ContentListener listener : listeners) {
            listener.onItemInserted(bangId, data);
        }
    }

    /** The same as addPublishing. */
    public void onPublish(GetBangListData bang, MainlistData data, PublishData publishData) {
        addPublishing(bang, data, publishData);
    }

    @Override
    public void onProgress(String tag, int progress) {
        MainlistData item = find(tag);
        if (item != null) {
            item.setProgress(progress);
            notifyChanged();
        }
    }

    /**
     * Success ends the post's upload and drops it from the group's unfinished posts, as the server
     * lists it from then on; failure marks it with publish result 2, which shows send again.
     */
    @Override
    public void onResult(String tag, JSONBase result) {
        MainlistData item = find(tag);
        if (item == null) {
            return;
        }
        item.setProgress(null);
        if (result != null && result.isSuccess()) {
            for (ArrayList<MainlistData> list : publishing.values()) {
                list.remove(item);
            }
        } else {
            item.setPublishResult(2);
        }
        notifyChanged();
    }

    private MainlistData find(String contentId) {
        for (ArrayList<MainlistData> list : publishing.values()) {
            for (MainlistData item : list) {
                if (TextUtils.equals(item.getContent().getId(), contentId)) {
                    return item;
                }
            }
        }
        return null;
    }

    private void notifyChanged() {
        for (ContentListener listener : listeners) {
            listener.onDataChanged();
        }
    }
}
