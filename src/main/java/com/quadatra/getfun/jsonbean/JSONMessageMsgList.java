/*
 * Describes one page of the message list. The top level holds the paging cursor and a DataEntity
 * whose dataList carries the rows. Each row pairs a MessageEntity with a RelatedData that names
 * the acting user, the content and the comment, and it reuses the author and comment types of
 * JSONContentList and JSONCommentList. The nested types are all Serializable and declare only
 * getters.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A page of the message list (or of the system messages); position is the cursor to send for the
 * next page.
 */
public class JSONMessageMsgList extends JSONBase {

    /**
     * Sent back unchanged to get the following page; this class never parses it.
     */
    private String position;
    private DataEntity data;

    public String getPosition() {
        return position;
    }

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Holds the rows in the order the reply lists them. It is not initialized here, so it
         * stays null when nothing fills it; check before iterating.
         */
        private ArrayList<JSONMsgListData> dataList;

        public ArrayList<JSONMsgListData> getDataList() {
            return dataList;
        }
    }

    /**
     * One row of the list. messageType is "SYS_MSG", "FOLLOW", "INVITE_REGISTER", "COMMENT",
     * "FUN_CONTENT" and the like; sender is set for system and invite messages.
     */
    public static class JSONMsgListData implements Serializable {
        /**
         * A separate field from message.messageType, which the row's message carries on its own.
         */
        private String messageType;
        /**
         * A primitive int, so it reads 0 when the reply leaves it out.
         */
        private int unreadCount;
        private MessageEntity message;
        private RelatedData relatedData;
        /**
         * Has no default, so it is null for rows that carry no sender.
         */
        private JSONContentList.AuthorEntity sender;

        public String getMessageType() {
            return messageType;
        }

        public int getUnreadCount() {
            return unreadCount;
        }

        public MessageEntity getMessage() {
            return message;
        }

        public RelatedData getRelatedData() {
            return relatedData;
        }

        public JSONContentList.AuthorEntity getSender() {
            return sender;
        }
    }

    /**
     * The message text. sentTime is a millisecond timestamp as a string; relatedUserCount is how
     * many users did the same thing (for example funned the same content).
     */
    public static class MessageEntity implements Serializable {
        private String id;
        private String messageType;
        private String title;
        private String content;
        private String linkUrl;
        /**
         * Kept as text; parse it with Long.parseLong before any arithmetic, so "1000" becomes
         * 1000L. A null or non-numeric value throws NumberFormatException.
         */
        private String sentTime;
        /**
         * Reads 0 when absent; when 3 users funned the same content it holds 3.
         */
        private int relatedUserCount;

        public String getId() {
            return id;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public String getSentTime() {
            return sentTime;
        }

        public int getRelatedUserCount() {
            return relatedUserCount;
        }
    }

    /**
     * What a message is about: the user who acted, the content and the comment; hasBroadcasting
     * tells that the content has comments running as a broadcast.
     */
    public static class RelatedData implements Serializable {
        private JSONContentList.AuthorEntity user;
        private ContentEntity content;
        private JSONCommentList.CommentEntity comment;
        /**
         * A primitive boolean, so a missing value reads false. JavaBean boolean naming turns its
         * getter into isHasBroadcasting.
         */
        private boolean hasBroadcasting;

        public JSONContentList.AuthorEntity getUser() {
            return user;
        }

        public ContentEntity getContent() {
            return content;
        }

        public JSONCommentList.CommentEntity getComment() {
            return comment;
        }

        public boolean isHasBroadcasting() {
            return hasBroadcasting;
        }
    }
}
