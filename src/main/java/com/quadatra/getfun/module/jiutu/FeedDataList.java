/*
 * Titled, ordered list of content entries that grows at either end as pages load. Refreshes put
 * newer items at the head, load-more adds older ones at the tail, and getEntries hands out the
 * live list itself.
 */
package com.quadatra.getfun.module.jiutu;

import com.quadatra.getfun.jsonbean.JSONContentList;

import java.util.ArrayList;
import java.util.List;

public class FeedDataList {
    private List<JSONContentList.ContentEntity> entries;
    private String title;


    public FeedDataList(String title) {
        entries  = new ArrayList<JSONContentList.ContentEntity>();
        this.title = title ;
    }

    public void append(List<JSONContentList.ContentEntity> entries) {
        if (entries != null)
            this.entries.addAll(entries);
    }

    public void prepend(List<JSONContentList.ContentEntity> entries) {
        if (entries != null)
            this.entries.addAll(0, entries);
    }

    /**
     * Null is not filtered here as it is in append and prepend, so the caller must pass a list.
     */
    public void replace(List<JSONContentList.ContentEntity> entries) {
        this.entries.clear();
        this.entries.addAll(entries);
    }

    public List<JSONContentList.ContentEntity> getEntries() {
        return entries;
    }

    public String getTitle() {
        return title;
    }
}
