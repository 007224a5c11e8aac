/*
 * A read-only parsed group entry in which every field is a string with only a getter, member count
 * included. Any numeric use of memberCount therefore needs a parse first and may meet null.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * A group ("getbang"): its owner (userId), its place, its full image url and its member count as
 * text.
 */
public class GetBangEntity implements Serializable {
    private String id;
    private String userId;
    private String name;
    private String description;
    private String address;
    private String completeImgUrl;
    private String memberCount;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return address;
    }

    public String getCompleteImgUrl() {
        return completeImgUrl;
    }

    public String getMemberCount() {
        return memberCount;
    }
}
