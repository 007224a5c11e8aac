/*
 * Models a discover tag page as one JSONTwiceDimensionData: the TwiceDimensionTag header, a list
 * of TagAds, and two content lists that reuse JSONContentList.ContentEntity. Only the new list is
 * paged, through newContentPosition; the hot contents arrive with no cursor of their own. All
 * types declare getters only.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A discover tag's page: the tag, its ads, and the first pages of its hot and new contents.
 */
public class JSONTwiceDimension extends JSONBase {

    private JSONTwiceDimensionData data;

    public JSONTwiceDimensionData getData() {
        return data;
    }

    /**
     * newContentPosition is the cursor to send for the next page of new contents.
     */
    public static class JSONTwiceDimensionData implements Serializable {
        private TwiceDimensionTag tag;
        /**
         * Declared as ArrayList, while the content lists are typed as List. It is null when the
         * reply has no ads.
         */
        private ArrayList<TagAds> ads;
        private List<JSONContentList.ContentEntity> hotContents;
        private List<JSONContentList.ContentEntity> newContents;
        /**
         * Sent back unchanged to fetch the next page of newContents only.
         */
        private String newContentPosition;

        public TwiceDimensionTag getTag() {
            return tag;
        }

        public ArrayList<TagAds> getAds() {
            return ads;
        }

        public List<JSONContentList.ContentEntity> getHotContents() {
            return hotContents;
        }

        public List<JSONContentList.ContentEntity> getNewContents() {
            return newContents;
        }

        public String getNewContentPosition() {
            return newContentPosition;
        }
    }

    /**
     * The tag, with how many users published under it and the avatars of the first of them.
     */
    public static class TwiceDimensionTag implements Serializable {
        private String name;
        private String description;
        private String frontImage;
        /**
         * Can exceed publisherAvatars.size(): with 120 publishers and 5 avatars, this holds 120
         * while the list holds 5, so use this count for the total.
         */
        private int publisherCount;
        private List<String> publisherAvatars;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public String getFrontImage() {
            return frontImage;
        }

        public int getPublisherCount() {
            return publisherCount;
        }

        public List<String> getPublisherAvatars() {
            return publisherAvatars;
        }
    }

    /**
     * An ad of the tag; protocol is the link opened on a tap.
     */
    public static class TagAds implements Serializable {
        private String imageUrl;
        /**
         * A string opened on tap, kept as given; nothing here checks its form.
         */
        private String protocol;

        public String getImageUrl() {
            return imageUrl;
        }

        public String getProtocol() {
            return protocol;
        }
    }
}
