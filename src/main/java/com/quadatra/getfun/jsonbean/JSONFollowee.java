/*
 * Holds a followee list response: a query time string plus a list of FollowEntity rows. Each row
 * pairs a UserEntity with a last-visit time, an unread-content count and two follow flags.
 * getDataList returns null until setDataList is called, so callers must check it before iterating.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

public class JSONFollowee extends JSONBase {
    /**
     * Kept as the String it was set to; nothing in this class parses or compares it.
     */
    private String queryTime;
    private ArrayList<FollowEntity> dataList;

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public ArrayList<FollowEntity> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<FollowEntity> dataList) {
        this.dataList = dataList;
    }

    /**
     * One row per followed user. The two booleans are separate flags, one for each direction, so
     * both can be true at once and neither one is derived from the other.
     */
    public static class FollowEntity {
        private UserEntity user;

        private String lastVisitTime;

        /**
         * A primitive int, so an unset count reads 0, the same as a real zero.
         */
        private int contentUnreadCount;

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public String getLastVisitTime() {
            return lastVisitTime;
        }

        public void setLastVisitTime(String lastVisitTime) {
            this.lastVisitTime = lastVisitTime;
        }

        public int getContentUnreadCount() {
            return contentUnreadCount;
        }

        public void setContentUnreadCount(int contentUnreadCount) {
            this.contentUnreadCount = contentUnreadCount;
        }

        private boolean loginUserFollowUser;
        private boolean userFollowLoginUser;

        public boolean isLoginUserFollowUser() {
            return loginUserFollowUser;
        }

        public void setLoginUserFollowUser(boolean loginUserFollowUser) {
            this.loginUserFollowUser = loginUserFollowUser;
        }

        public boolean isUserFollowLoginUser() {
            return userFollowLoginUser;
        }

        public void setUserFollowLoginUser(boolean userFollowLoginUser) {
            this.userFollowLoginUser = userFollowLoginUser;
        }

    }

}
