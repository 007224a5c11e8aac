/*
 * Has the same shape as JSONFunned: a list of feed items in data and a string cursor, but without
 * the ContentListResponse hooks of JSONDiscover.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

/**
 * A page of discover contents (hot, new or ranked); position is the cursor to send for the next
 * page.
 */
public class JSONDiscoverContents extends JSONBase {

    private List<JSONContentList.ContentEntity> data;
    private String position;

    public List<JSONContentList.ContentEntity> getData() {
        return data;
    }

    public String getPosition() {
        return position;
    }
}
