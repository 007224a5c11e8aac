/*
 * Models a parsed push message as three parts: a PushMsgEntity with the message fields, the
 * sending UserEntity, and a RelatedDataEntity that can carry a user, a comment and a group.
 * MessageType gathers String constants of the same type as PushMsgEntity.messageType.
 * MessageTypeForDisplay is a separate enum, and this class has no mapping between the two. Every
 * nested class and the enum implement Serializable, so Java serialization of the whole graph also
 * needs UserEntity to be serializable. Only getContent and getTitle do more than return a field:
 * each read passes non-empty text through TextCleaner.clean.
 */
package com.quadatra.getfun.jsonbean;

import android.text.TextUtils;

import com.quadatra.getfun.util.TextCleaner;

import java.io.Serializable;

/**
 * Json解析后的推送消息对象
 */
public class JSONPushMsg implements Serializable {

    /**
     * These are plain String constants, not an enum, so a messageType String can hold any value,
     * including one outside this set. Compare with equals, not ==, because a String built at
     * runtime is a different object from the constant even when the text matches.
     */
    public static class MessageType {
        public static final String NOTIFY = "NOTIFY";

        /**
         * UNKNOWN is just one value in the set. Nothing in this class assigns it when messageType
         * is missing or unrecognised.
         */
        public static final String UNKNOWN = "UNKNOWN";

        public static final String FOLLOW = "FOLLOW";

        public static final String FUN_CONTENT = "FUN_CONTENT";

        public static final String FUN_COMMENT = "FUN_COMMENT";

        public static final String COMMENT_REPLY = "COMMENT_REPLY";

        public static final String COMMENT = "COMMENT";

        public static final String PARTICIPATE_VOTE = "PARTICIPATE_VOTE";

        public static final String PARTICIPATE_GUESS = "PARTICIPATE_GUESS";

        public static final String ACTIVITY = "ACTIVITY";

        public static final String DELETE_CONTENT = "DELETE_CONTENT";

        public static final String DELETE_COMMENT = "DELETE_COMMENT";

        public static final String AUDIT_GROUP = "AUDIT_GROUP";

        public static final String AUDIT_COMMENT = "AUDIT_COMMENT";

        public static final String AUDIT_CONTENT = "AUDIT_CONTENT";

        public static final String AUDIT_USER = "AUDIT_USER";

        public static final String CALL_BACK = "CALL_BACK";
        public static final String SYS_GENERAL = "SYS_GENERAL";
    }


    /**
     * Java serializes enum constants by name, so renaming a constant breaks reading values stored
     * earlier. ordinal() follows declaration order, so reordering the constants changes any
     * ordinal-based use.
     */
    public enum  MessageTypeForDisplay implements Serializable{

        AUDIT_MSG,

        COMMENT_MSG,

        FUN_MSG,

        PARTICIPATE_MSG
    }



    /**
     * The three parts are independent and each stays null until its setter runs, so chained reads
     * such as getMessage().getContent() need a null check first.
     */
    private PushMsgEntity message;
    private UserEntity sender;
    private RelatedDataEntity relatedData;


    public RelatedDataEntity getRelatedData() {
        return relatedData;
    }

    public void setRelatedData(RelatedDataEntity relatedData) {
        this.relatedData = relatedData;
    }

    public PushMsgEntity getMessage() {
        return message;
    }

    public void setMessage(PushMsgEntity message) {
        this.message = message;
    }

    public UserEntity getSender() {
        return sender;
    }

    public void setSender(UserEntity sender) {
        this.sender = sender;
    }

    /**
     * Message record whose ids and sentTime are all Strings. Any numeric comparison or time
     * ordering needs an explicit parse by the caller.
     */
    public static class PushMsgEntity implements Serializable {
        private String id;
        private String sessionId;
        private String fromUserId;
        private String toUserId;
        private String messageType;
        private String sentTime;
        /**
         * Primitive, so it reads false when never set.
         */
        private boolean unread;
        private String content;

        private String relatedId;
        private String relatedUserId;
        /**
         * Typed as String, so any numeric use needs an explicit parse, which fails on null or
         * non-numeric text.
         */
        private String relatedUserCount;

        private String title;

        private String linkUrl;

        public void setId(String id) {
            this.id = id;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
        }

        public void setFromUserId(String fromUserId) {
            this.fromUserId = fromUserId;
        }

        public void setToUserId(String toUserId) {
            this.toUserId = toUserId;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setSentTime(String sentTime) {
            this.sentTime = sentTime;
        }

        public void setUnread(boolean unread) {
            this.unread = unread;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getId() {
            return id;
        }

        public String getSessionId() {
            return sessionId;
        }

        public String getFromUserId() {
            return fromUserId;
        }

        public String getToUserId() {
            return toUserId;
        }

        public String getMessageType() {
            return messageType;
        }

        public String getSentTime() {
            return sentTime;
        }

        public boolean isUnread() {
            return unread;
        }

        /**
         * Null and empty content is returned untouched, so TextCleaner.clean only ever sees
         * non-empty text. The field itself is never changed, so each call cleans the stored raw
         * text again, and setContent followed by getContent need not return the same string.
         */
        public String getContent() {
            return !TextUtils.isEmpty(content) ? TextCleaner.clean(content) : content;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public void setRelatedUserId(String relatedUserId) {
            this.relatedUserId = relatedUserId;
        }

        public void setRelatedUserCount(String relatedUserCount) {
            this.relatedUserCount = relatedUserCount;
        }

        /**
         * Same rule as getContent: a non-empty title is cleaned on every read, while the stored
         * value stays raw.
         */
        public String getTitle() {
            return !TextUtils.isEmpty(title) ? TextCleaner.clean(title) : title;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public String getRelatedUserId() {
            return relatedUserId;
        }

        public String getRelatedUserCount() {
            return relatedUserCount;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }
    }

    /**
     * Optional context for a message: user, comment and group may each be null. Which ones are
     * filled is not checked against messageType here.
     */
    public static class RelatedDataEntity implements Serializable {
        private UserEntity user;
        private CommentEntity comment;
        private GroupEntity group;
        /**
         * Primitive flag, false when never set.
         */
        private boolean hasBroadcasting;

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public CommentEntity getComment() {
            return comment;
        }

        public void setComment(CommentEntity comment) {
            this.comment = comment;
        }

        public GroupEntity getGroup() {
            return group;
        }

        public void setGroup(GroupEntity group) {
            this.group = group;
        }

        public boolean isHasBroadcasting() {
            return hasBroadcasting;
        }

        public void setHasBroadcasting(boolean hasBroadcasting) {
            this.hasBroadcasting = hasBroadcasting;
        }
    }

    /**
     * Group snapshot whose id and userId are ints, while CommentEntity uses String ids, so ids
     * from the two types cannot be compared directly. createTime is a long here but a String in
     * CommentEntity, so the two times need different handling.
     */
    public static class GroupEntity implements Serializable {
        private int id;
        private int userId;
        private String auditStatus;
        private String name;
        private int memberCount;
        private String address;
        /**
         * Both coordinates default to 0.0, which is a real position, so an unset value cannot be
         * told apart from a zero by its value alone.
         */
        private double longitude;
        private double latitude;
        private String description;
        private long createTime;
        private String completeImgUrl;

        public void setId(int id) {
            this.id = id;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setAuditStatus(String auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMemberCount(int memberCount) {
            this.memberCount = memberCount;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setCompleteImgUrl(String completeImgUrl) {
            this.completeImgUrl = completeImgUrl;
        }

        public int getId() {
            return id;
        }

        public int getUserId() {
            return userId;
        }

        public String getAuditStatus() {
            return auditStatus;
        }

        public String getName() {
            return name;
        }

        public int getMemberCount() {
            return memberCount;
        }

        public String getAddress() {
            return address;
        }

        public double getLongitude() {
            return longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public String getDescription() {
            return description;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getCompleteImgUrl() {
            return completeImgUrl;
        }
    }

    /**
     * parentId and rootId are separate String fields, both null when unset. Nothing here keeps
     * them consistent with each other or with id.
     */
    public static class CommentEntity implements Serializable {
        private String id;
        private String relatedId;
        private String parentId;
        private String rootId;
        private String content;
        /**
         * Both int counters default to 0 when never set.
         */
        private int replyCountTotal;
        private int funCount;
        private String createTime;

        public void setId(String id) {
            this.id = id;
        }

        public void setRelatedId(String relatedId) {
            this.relatedId = relatedId;
        }

        public void setParentId(String parentId) {
            this.parentId = parentId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setReplyCountTotal(int replyCountTotal) {
            this.replyCountTotal = replyCountTotal;
        }

        public void setFunCount(int funCount) {
            this.funCount = funCount;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getId() {
            return id;
        }

        public String getRelatedId() {
            return relatedId;
        }

        public String getParentId() {
            return parentId;
        }

        public String getContent() {
            return content;
        }

        public int getReplyCountTotal() {
            return replyCountTotal;
        }

        public int getFunCount() {
            return funCount;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getRootId() {
            return rootId;
        }

        public void setRootId(String rootId) {
            this.rootId = rootId;
        }
    }
}
