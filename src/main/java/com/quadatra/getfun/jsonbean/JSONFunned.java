/*
 * data is declared as a List of feed items, not the ArrayList most responses here use.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

/**
 * A page of the contents a user funned; position is the cursor to send for the next page.
 */
public class JSONFunned extends JSONBase {

    private List<JSONContentList.ContentEntity> data;
    private String position;

    public List<JSONContentList.ContentEntity> getData() {
        return data;
    }

    public String getPosition() {
        return position;
    }
}
