/*
 * Each group is a JSONMyProfile.PublishedBean, the same type the profile uses. data is null when
 * the reply carries no list.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

/**
 * A page of a user's published contents in groups; position is the cursor to send for the next
 * page.
 */
public class JSONPublished extends JSONBase {

    private List<JSONMyProfile.PublishedBean> data;
    private String position;

    public List<JSONMyProfile.PublishedBean> getData() {
        return data;
    }

    public String getPosition() {
        return position;
    }
}
