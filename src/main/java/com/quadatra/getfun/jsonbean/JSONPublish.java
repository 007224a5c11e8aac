/*
 * Wraps a publish response whose data reuses JSONMainList.MainlistData. It also nests
 * PublishDetail, which bundles a content item with its user, summary, tags and a picture map.
 * PublishDetail is not the type of the outer data field, so filling one never fills the other.
 */
package com.quadatra.getfun.jsonbean;

import java.util.HashMap;
import java.util.List;

public class JSONPublish extends JSONBase {
    /**
     * Null until setData runs.
     */
    private JSONMainList.MainlistData data;

    public JSONMainList.MainlistData getData() {
        return data;
    }

    public void setData(JSONMainList.MainlistData data) {
        this.data = data;
    }

    public static class PublishDetail {
        private ContentEntity content;
        private UserEntity user;
        private JSONMainList.ContentSummaryEntity contentDetail;
        private List<TagEntity> tags;
        /**
         * Declared as HashMap rather than Map, so setPictures accepts only a HashMap. Keys are
         * Strings, and a lookup of an absent key returns null.
         */
        private HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures;

        public ContentEntity getContent() {
            return content;
        }

        public void setContent(ContentEntity content) {
            this.content = content;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public JSONMainList.ContentSummaryEntity getContentDetail() {
            return contentDetail;
        }

        public void setContentDetail(JSONMainList.ContentSummaryEntity contentDetail) {
            this.contentDetail = contentDetail;
        }

        public List<TagEntity> getTags() {
            return tags;
        }

        public void setTags(List<TagEntity> tags) {
            this.tags = tags;
        }

        public HashMap<String,JSONUploadPictureResponse.PictureEntity> getPictures() {
            return pictures;
        }

        public void setPictures(HashMap<String,JSONUploadPictureResponse.PictureEntity> pictures) {
            this.pictures = pictures;
        }
    }
}
