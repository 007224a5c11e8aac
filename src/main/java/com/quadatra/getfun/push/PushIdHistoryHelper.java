/*
 * Keeps a persisted history of push ids so that a message delivered over several channels is shown
 * only once. The ids live in a newest-first list, saved to preferences as a JSON array and
 * mirrored by a set for lookups. Both collections are loaded lazily from preferences on first use.
 */
package com.quadatra.getfun.push;

import android.text.TextUtils;
import android.util.Log;

import com.quadatra.getfun.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 缓存已经收到的push id，防止多渠道重复接收导致的重复push
 */
public class PushIdHistoryHelper {
    private static Type listType = new TypeToken<ArrayList<String>>() {}.getType();

    private static final PushIdHistoryHelper instance = new PushIdHistoryHelper();

    /**
     * The set and the list hold the same ids; the list keeps arrival order for trimming and
     * saving.
     */
    private Set<String> pushIdSet = null;
    private List<String> pushIdList = null;

    private PushIdHistoryHelper() {
    }

    public static PushIdHistoryHelper getInstance() {
        return instance;
    }

    /**
     * A missing or unparsable-to-null history yields empty collections rather than null.
     */
    public Set<String> getPushIdSet() {
        if (pushIdSet == null || pushIdList == null) {
            Gson gson = new Gson();
            pushIdList = gson.fromJson(PrefUtil.getPushIdHistory(), listType);
            if (pushIdList == null) {
                pushIdList = new ArrayList<String>();
            }
            pushIdSet = new HashSet<>(pushIdList);
            Log.d("PushIdHistoryHelper", "getPushIdSet: " + pushIdSet.toString());
        }
        return pushIdSet;
    }

    /**
     * 保存push id并且返回是否已经存在该push id
     */
    public synchronized boolean savePushId(String pushId) {
        boolean alreadyExisted = false;
        if (!TextUtils.isEmpty(pushId)) {
            // Set.add returns false for an id already present, which marks the message as a
            // duplicate.
            alreadyExisted = !getPushIdSet().add(pushId);
            if (!alreadyExisted) {
                // New ids go to the front, so trimming keeps the newest ones.
                pushIdList.add(0, pushId);
                persistPushIds();
            }
            Log.d("PushIdHistoryHelper", "savePushIdSetAsync: push saved with id " + pushId + " already existed: " + alreadyExisted);
        }
        return alreadyExisted;
    }

    private void persistPushIds() {
        // Once more than 400 ids are stored, the list is cut to the 300 newest and the set is
        // rebuilt to match; for example, saving the 401st id leaves 300.
        if (pushIdList != null && pushIdList.size() > 400) {
            pushIdList = pushIdList.subList(0, 300);
            pushIdSet = new HashSet<>(pushIdList);
        }

        Gson gson = new Gson();
        String pushIdHistory = gson.toJson(pushIdList, listType);
        PrefUtil.savePushIdHistory(pushIdHistory);
    }
}
