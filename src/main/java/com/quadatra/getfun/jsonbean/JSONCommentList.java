/*
 * Models a page of comments from the earlier API. Each Comment wraps the comment's text and
 * counters in CommentEntity and its author as UserEntity. It also links to the comment it answers
 * and to its first replies, all of type Comment, so a thread nests to any depth. The current
 * version's JSONContentList.CommentEntity reuses this CommentEntity for the comment body, so
 * changing it affects both versions. nextCursor is sent back to get the following page.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A page of comments (or of a comment's replies) of the earlier version, with the cursor of the
 * next page.
 */
public class JSONCommentList extends JSONBase {

    private ArrayList<Comment> data;
    private String nextCursor;

    public ArrayList<Comment> getData() {
        return data;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    /**
     * A comment with its author, the comment it answers (parent) and its first replies
     * (children).
     */
    public static class Comment implements Serializable {
        private CommentEntity comment;
        private UserEntity user;
        private Comment parent;
        /**
         * Compare with the comment's replyCountTotal to know how many replies are not yet loaded;
         * for example, 3 children with replyCountTotal 10 leaves 7 to fetch.
         */
        private List<Comment> children;
        private boolean loginUserHasFuned;

        public CommentEntity getComment() {
            return comment;
        }

        public UserEntity getUser() {
            return user;
        }

        public Comment getParent() {
            return parent;
        }

        public List<Comment> getChildren() {
            return children;
        }

        public boolean isLoginUserHasFuned() {
            return loginUserHasFuned;
        }
    }

    /**
     * The comment itself. createTime is a millisecond timestamp as a string; atUserMap maps a
     * mentioned nick name to its user id.
     */
    public static class CommentEntity implements Serializable {
        private String id;
        private String content;
        private String createTime;
        private int funCount;
        private int replyCountTotal;
        private HashMap<String, String> atUserMap;

        public String getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getFunCount() {
            return funCount;
        }

        public int getReplyCountTotal() {
            return replyCountTotal;
        }

        public HashMap<String, String> getAtUserMap() {
            return atUserMap;
        }
    }
}
