/*
 * Returns the user once and a list of UserFunContentEntity rows. Each row pairs a fun with the
 * content shown for it and, for comment funs, the funned comment.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of what a user funned in the earlier profile; queryTime is the cursor of the next page,
 * "-1" when there is none.
 */
public class JSONUserFunContent extends JSONBase {

    private UserEntity user;
    private ArrayList<UserFunContentEntity> dataList;
    /**
     * A String, so test the "-1" end with equals rather than ==.
     */
    private String queryTime;

    public UserEntity getUser() {
        return user;
    }

    public ArrayList<UserFunContentEntity> getDataList() {
        return dataList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    /**
     * One fun: funType is "COMMENT" when a comment (extendComment) was funned; funTime is a
     * millisecond timestamp as a string.
     */
    public static class UserFunContentEntity implements Serializable {
        /**
         * "COMMENT".equals(funType) gives false on null. extendComment has no default, so it is
         * null whenever the reply leaves it out.
         */
        private String funType;
        /**
         * Parse it with Long.parseLong for time math; a null or non-numeric value throws
         * NumberFormatException.
         */
        private String funTime;
        private JSONMainList.CommentsEntity extendComment;
        private JSONMainList.MainlistData contentSummaryForDisplay;

        public String getFunType() {
            return funType;
        }

        public String getFunTime() {
            return funTime;
        }

        public JSONMainList.CommentsEntity getExtendComment() {
            return extendComment;
        }

        public JSONMainList.MainlistData getContentSummaryForDisplay() {
            return contentSummaryForDisplay;
        }
    }
}
