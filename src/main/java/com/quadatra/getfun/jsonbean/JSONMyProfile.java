/*
 * Models a profile response as one ProfileData holding the user, a recommended-user list, grouped
 * published content and a flat funned list, with one position string for each list. Published
 * content sits one level deeper than funned: each PublishedBean carries a title, a total count and
 * its own list of JSONContentList.ContentEntity, while funned holds those entities directly. Every
 * object and list starts null and is filled only through its setter.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;
import java.util.List;

public class JSONMyProfile extends JSONBase {
    private ProfileData data;

    public ProfileData getData() {
        return data;
    }

    public void setData(ProfileData data) {
        this.data = data;
    }

    public static class ProfileData {
        private UserEntity user;
        private ArrayList<JSONContentList.RecommendUser> recommendUsers;//显示在【推荐用户】楼层中的头像列表
        private List<PublishedBean> published;
        private List<JSONContentList.ContentEntity> funned;
        /**
         * Kept as plain strings next to their lists; nothing here parses them or updates them when
         * the lists change.
         */
        private String publishedPosition;
        private String funnedPosition;

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public ArrayList<JSONContentList.RecommendUser> getRecommendUsers() {
            return recommendUsers;
        }

        public void setRecommendUsers(ArrayList<JSONContentList.RecommendUser> recommendUsers) {
            this.recommendUsers = recommendUsers;
        }

        public List<PublishedBean> getPublished() {
            return published;
        }

        public void setPublished(List<PublishedBean> published) {
            this.published = published;
        }

        public List<JSONContentList.ContentEntity> getFunned() {
            return funned;
        }

        public void setFunned(List<JSONContentList.ContentEntity> funned) {
            this.funned = funned;
        }

        public String getPublishedPosition() {
            return publishedPosition;
        }

        public void setPublishedPosition(String publishedPosition) {
            this.publishedPosition = publishedPosition;
        }

        public String getFunnedPosition() {
            return funnedPosition;
        }

        public void setFunnedPosition(String funnedPosition) {
            this.funnedPosition = funnedPosition;
        }
    }

    public static class PublishedBean {
        private String title;
        /**
         * Stored apart from contents, so it is not taken from the list size and can differ from
         * contents.size().
         */
        private long totalCount;
        private List<JSONContentList.ContentEntity> contents;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(long totalCount) {
            this.totalCount = totalCount;
        }

        public List<JSONContentList.ContentEntity> getContents() {
            return contents;
        }

        public void setContents(List<JSONContentList.ContentEntity> contents) {
            this.contents = contents;
        }
    }
}
