/*
 * User search response: a list of UserSearchResultData, each wrapping a UserEntity with long
 * follower and content counts and two boolean flags. The outer setData returns this for chaining,
 * while the item setters return void. Only the item class implements Serializable.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * 搜索用户的结果
 */
public class JSONSearchUserResult extends JSONBase {
    private List<UserSearchResultData> data;

    public List<UserSearchResultData> getData() {
        return data;
    }

    public JSONSearchUserResult setData(List<UserSearchResultData> data) {
        this.data = data;
        return this;
    }

    public static class UserSearchResultData implements Serializable {
        private UserEntity user;
        /**
         * A long here, while JSONProfile keeps the counter of the same name as an int, so copying
         * a value from here into JSONProfile needs a narrowing cast.
         */
        private long followerCount;
        private long contentCount;
        /**
         * Both flags default to false when never set.
         */
        private boolean followed;
        private boolean conquered;

        public long getContentCount() {
            return contentCount;
        }

        public void setContentCount(long contentCount) {
            this.contentCount = contentCount;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public long getFollowerCount() {
            return followerCount;
        }

        public void setFollowerCount(long followerCount) {
            this.followerCount = followerCount;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public boolean isConquered() {
            return conquered;
        }

        public void setConquered(boolean conquered) {
            this.conquered = conquered;
        }
    }
}
