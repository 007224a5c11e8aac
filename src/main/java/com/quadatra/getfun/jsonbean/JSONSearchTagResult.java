/*
 * Tag search response: a list of TagSearchResultData, each pairing a TagSearchResultDataTag with a
 * collected flag. Most setters return their own object, so calls chain; for example, new
 * TagSearchResultDataTag().setId(5).setName(name) yields the configured tag in one expression.
 * setCollected is the one setter that returns void, so it cannot be part of a chain.
 */
package com.quadatra.getfun.jsonbean;

import java.util.List;

/**
 * 标签搜索结果
 */
public class JSONSearchTagResult extends JSONBase {
    private List<TagSearchResultData> data;

    public List<TagSearchResultData> getData() {
        return data;
    }

    /**
     * Returns this, so a result can be built and filled in one expression. The list reference is
     * stored as given.
     */
    public JSONSearchTagResult setData(List<TagSearchResultData> data) {
        this.data = data;
        return this;
    }

    public static class TagSearchResultData {

        public static class TagSearchResultDataTag {
            /**
             * The id and both counts are longs, so values beyond int range fit. All three default
             * to 0 when never set.
             */
            private long id;
            private String name;
            private String description;
            private long contentCount;
            private long collectedUserCount;
            private String thumbnailUrl;


            public long getId() {
                return id;
            }

            public TagSearchResultDataTag setId(long id) {
                this.id = id;
                return this;
            }

            public String getName() {
                return name;
            }

            public TagSearchResultDataTag setName(String name) {
                this.name = name;
                return this;
            }

            public String getDescription() {
                return description;
            }

            public TagSearchResultDataTag setDescription(String description) {
                this.description = description;
                return this;
            }

            public long getContentCount() {
                return contentCount;
            }

            public TagSearchResultDataTag setContentCount(long contentCount) {
                this.contentCount = contentCount;
                return this;
            }

            public long getCollectedUserCount() {
                return collectedUserCount;
            }

            public TagSearchResultDataTag setCollectedUserCount(long collectedUserCount) {
                this.collectedUserCount = collectedUserCount;
                return this;
            }

            public String getThumbnailUrl() {
                return thumbnailUrl;
            }

            public TagSearchResultDataTag setThumbnailUrl(String thumbnailUrl) {
                this.thumbnailUrl = thumbnailUrl;
                return this;
            }
        }

        /**
         * The collected flag sits outside the nested tag, so the same tag object can be marked
         * collected in one result and not in another.
         */
        private boolean collected;

        private TagSearchResultDataTag tag;

        public boolean isCollected() {
            return collected;
        }

        /**
         * Unlike the other setters in this file, this one returns void and cannot be chained.
         */
        public void setCollected(boolean collected) {
            this.collected = collected;
        }

        public TagSearchResultDataTag getTag() {
            return tag;
        }

        /**
         * Returns this. Passing null clears the tag, after which getTag returns null.
         */
        public TagSearchResultData setTag(TagSearchResultDataTag tag) {
            this.tag = tag;
            return this;
        }
    }
}
