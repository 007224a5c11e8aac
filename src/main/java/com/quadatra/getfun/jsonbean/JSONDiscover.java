package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * The discover page's head: its banner ads.
 */
public class JSONDiscover extends JSONBase {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<TopAd> ads;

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
     * A discover channel of a channel page. The app reads none of its fields, so none are
     * declared.
     */
    public static class Channels implements Serializable {
    }
}
