/*
 * Reuses JSONContentList.RecommendUser for each entry. position here is a string, unlike the int
 * position of JSONContentList.DataEntity.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * A page of recommended users, each with a few of their contents; position is the cursor to send
 * for the next page.
 */
public class JSONAttendUsers extends JSONBase {

    private ArrayList<JSONContentList.RecommendUser> data;
    private String position;

    public ArrayList<JSONContentList.RecommendUser> getData() {
        return data;
    }

    public String getPosition() {
        return position;
    }
}
