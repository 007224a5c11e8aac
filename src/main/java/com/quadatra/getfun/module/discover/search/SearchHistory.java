/*
 * Stores the most recent search keywords as one JSON list of strings, read and rewritten whole
 * through PrefUtil. getHistory parses the stored JSON and caps it at six entries. addKeyword
 * rebuilds the list without null entries or copies of the keyword, puts the keyword first, and
 * saves at most six.
 */
package com.quadatra.getfun.module.discover.search;

import android.text.TextUtils;

import com.quadatra.getfun.util.LogUtil;
import com.quadatra.getfun.util.PrefUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SearchHistory {

    private static final SearchHistory instance = new SearchHistory();

    private SearchHistory() {
    }

    public static SearchHistory getInstance() {
        return instance;
    }

    public List<String> getHistory() {
        String json = PrefUtil.getSearchHistory();
        Gson gson = new Gson();
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> history = null;
        try {
            // A parse failure is swallowed and leaves history null, so callers must handle a null
            // result.
            history = gson.fromJson(json, type);
        } catch (Exception e) {
        }

        if (history != null && history.size() > 6) {
            history = history.subList(0, 6);
        }
        return history;
    }

    public void addKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            LogUtil.d("tag name should not be empty in addTagSearchHistoryItem");
            return;
        }

        List<String> history = getHistory();
        if (history == null) {
            history = new ArrayList<>();
        }

        List<String> newHistory = new ArrayList<>();

        for (int i = 0; i < history.size(); i++) {
            String item = history.get(i);
            if (item != null && !TextUtils.equals(item, keyword)) {
                newHistory.add(item);
            }
        }
        // Example: stored [a, b, c] and keyword b give [b, a, c]; seven distinct entries after
        // insertion are cut to the first six.
        newHistory.add(0, keyword);

        if (newHistory.size() > 6) {
            newHistory = newHistory.subList(0, 6);
        }
        String json = new Gson().toJson(newHistory, new TypeToken<List<String>>() {
        }.getType());
        PrefUtil.setSearchHistory(json);
    }
}
