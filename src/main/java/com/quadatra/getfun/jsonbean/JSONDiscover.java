/*
 * Plugs the featured feed into the generic list code through ContentListResponse. getList exposes
 * data.contents, and isEmpty reports whether there are posts to show. The banner ads are read
 * separately through getData().getAds(). contents has no getter of its own, so getList is the only
 * way to reach it.
 */
package com.quadatra.getfun.jsonbean;

import com.quadatra.getfun.module.jiutu.ContentListResponse;

import java.io.Serializable;
import java.util.List;

/**
 * The discover page's featured (精选) feed: its banner ads and its posts.
 */
public class JSONDiscover extends ContentListResponse {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    @Override
    public List<JSONContentList.ContentEntity> getList() {
        // Returns null, not an empty list, when data is missing, so callers of getList must check
        // for null.
        return data == null ? null : data.contents;
    }

    @Override
    public boolean isEmpty() {
        // True for both null and empty; a response with data but contents [] still counts as
        // empty. Ads are not considered, so a page with only banners reads as empty.
        return getList() == null || getList().isEmpty();
    }

    public static class DataEntity implements Serializable {
        private List<TopAd> ads;
        private List<JSONContentList.ContentEntity> contents;

        public List<TopAd> getAds() {
            return ads;
        }
    }

    /**
     * A banner ad; protocol is the link opened on a tap (an in-app uri or a web page).
     */
    public static class TopAd implements Serializable {
        private String imageUrl;
        private String title;
        private String description;
        private String protocol;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getProtocol() {
            return protocol;
        }
    }

    /**
     * A discover channel: the discover page shows its name and reads its feed by id.
     */
    public static class Channels implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
