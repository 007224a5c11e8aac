/*
 * Each page lists UserCommentContentEntity rows, and each row joins the commenting user, a
 * JSONCommentList.CommentEntity and the JSONMainList.MainlistData it was made on.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of a user's comments in the earlier profile; queryTime is the cursor of the next page,
 * "-1" when there is none.
 */
public class JSONUserCommentContent extends JSONBase {

    private ArrayList<UserCommentContentEntity> dataList;
    /**
     * Compare it with "-1" using equals, not ==, to stop paging; otherwise send it back for the
     * next page.
     */
    private String queryTime;

    public ArrayList<UserCommentContentEntity> getDataList() {
        return dataList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    /**
     * A comment of the user, with the content it was made on.
     */
    public static class UserCommentContentEntity implements Serializable {
        private UserEntity user;
        private JSONCommentList.CommentEntity comment;
        /**
         * Uses the earlier MainlistData type, not JSONContentList.ContentEntity.
         */
        private JSONMainList.MainlistData content;

        public UserEntity getUser() {
            return user;
        }

        public JSONCommentList.CommentEntity getComment() {
            return comment;
        }

        public JSONMainList.MainlistData getContent() {
            return content;
        }
    }
}
