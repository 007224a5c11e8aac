/*
 * Models the current version's feed response as nested Serializable types, so whole items can be
 * passed between screens. DataEntity holds one page: its items, its recommendation, live and ad
 * extras, and its paging state. Each item wraps the shared top-level ContentEntity as its content
 * and adds its author, original author, latest comments and recommended users. The nested
 * AuthorEntity, CommentEntity, ImageEntity, VoteItemEntity, VideoItem and RecommendUser types are
 * reused by other responses in this package, so a change here reaches all of them.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Content feed response of the current version: the feed items with their author, body, images,
 * votes, videos and latest comments, and the extras the home feed shows beside them.
 */
public class JSONContentList extends JSONBase {

    /**
     * Stays null unless parsing sets it, so read it only after isSuccess and a null check.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Posts and recommend_users cards arrive mixed in this one list, so code showing it must
         * branch on each item's getType.
         */
        private ArrayList<ContentEntity> contents;
        /**
         * The concrete ArrayList fields keep the object Serializable; popupRecommendUsers is
         * declared only as a List, so its runtime type decides whether it serializes.
         */
        private ArrayList<RecommendUser> recommendUsers;
        private ArrayList<AuthorEntity> topRecommendUsers;
        private List<AuthorEntity> popupRecommendUsers;
        private ArrayList<LiveEntity> broadcastingLives;
        private ADEntity inFlowAd;
        private LiveEntity idolLive;
        private boolean hasMoreNewContents;
        /**
         * An int here, while the other paged responses in this package carry a string position.
         */
        private int position;
        private int unreadContentsCount;

        public ArrayList<ContentEntity> getContents() {
            return contents;
        }

        public ArrayList<RecommendUser> getRecommendUsers() {
            return recommendUsers;
        }

        public ArrayList<AuthorEntity> getTopRecommendUsers() {
            return topRecommendUsers;
        }

        public List<AuthorEntity> getPopupRecommendUsers() {
            return popupRecommendUsers;
        }

        public ArrayList<LiveEntity> getBroadcastingLives() {
            return broadcastingLives;
        }

        public ADEntity getInFlowAd() {
            return inFlowAd;
        }

        public LiveEntity getIdolLive() {
            return idolLive;
        }

        public boolean isHasMoreNewContents() {
            return hasMoreNewContents;
        }

        public int getPosition() {
            return position;
        }

        public int getUnreadContentsCount() {
            return unreadContentsCount;
        }
    }

    /**
     * One feed item. Its type tells a post from the "recommend_users" card, which carries only
     * recommendUsers; source tells where the item came from ("FOLLOW" for followed users).
     */
    public static class ContentEntity implements Serializable {
        /**
         * source has no setter, so it keeps its parsed value, while type, comments and
         * recommendUsers can be replaced after parsing.
         */
        private String type;
        private String source;
        /**
         * Uses the full name because this nested class hides the top-level ContentEntity of the
         * same package.
         */
        private com.quadatra.getfun.jsonbean.ContentEntity content;
        private AuthorEntity author;
        private AuthorEntity originalAuthor;
        private ArrayList<CommentEntity> comments;
        private ArrayList<RecommendUser> recommendUsers;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSource() {
            return source;
        }

        public com.quadatra.getfun.jsonbean.ContentEntity getContent() {
            return content;
        }

        public AuthorEntity getAuthor() {
            return author;
        }

        public AuthorEntity getOriginalAuthor() {
            return originalAuthor;
        }

        public ArrayList<CommentEntity> getComments() {
            return comments;
        }

        /** Takes any list; the lists callers pass are ArrayLists (new or read back from an Intent). */
        public void setComments(List<CommentEntity> comments) {
            // The cast is checked at run time, so any other List type throws ClassCastException
            // here; null passes and clears the comments.
            this.comments = (ArrayList<CommentEntity>) comments;
        }

        public ArrayList<RecommendUser> getRecommendUsers() {
            return recommendUsers;
        }

        public void setRecommendUsers(ArrayList<RecommendUser> recommendUsers) {
            this.recommendUsers = recommendUsers;
        }
    }

    /**
     * url is the only field with a setter, so a caller can point an image elsewhere while gif
     * keeps its parsed value.
     */
    public static class ImageEntity implements Serializable {
        private String url;
        private boolean gif;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public boolean isGif() {
            return gif;
        }
    }

    /** A user as shown beside content: author, recommended or ranked user. */
    public static class AuthorEntity implements Serializable {
        private String id;
        private String nickName;
        private String avatar;
        private String description;
        private String recommendReason;
        private int followerCount;
        private ArrayList<TitleEntity> titles;
        /**
         * followed and receivePush are the only mutable fields, so a caller can record a follow or
         * push change on the object in place; the rest stays as parsed.
         */
        private boolean followed;
        private boolean receivePush;

        public String getId() {
            return id;
        }

        public String getNickName() {
            return nickName;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getDescription() {
            return description;
        }

        public String getRecommendReason() {
            return recommendReason;
        }

        public int getFollowerCount() {
            return followerCount;
        }

        public ArrayList<TitleEntity> getTitles() {
            return titles;
        }

        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public boolean isReceivePush() {
            return receivePush;
        }

        public void setReceivePush(boolean receivePush) {
            this.receivePush = receivePush;
        }
    }

    /** A comment in a feed item: its author, the author it answers, and the comment itself. */
    public static class CommentEntity implements Serializable {
        /**
         * Reuses JSONCommentList.CommentEntity, so a change to that class changes what both
         * comment responses parse.
         */
        private JSONCommentList.CommentEntity comment;
        private AuthorEntity author;
        private AuthorEntity relatedAuthor;

        public JSONCommentList.CommentEntity getComment() {
            return comment;
        }

        public AuthorEntity getAuthor() {
            return author;
        }

        public AuthorEntity getRelatedAuthor() {
            return relatedAuthor;
        }
    }

    /** The ad placed in the feed; protocol is the link opened on a tap. */
    public static class ADEntity implements Serializable {
        private String imgUrl;
        private String protocol;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getProtocol() {
            return protocol;
        }
    }

    /** A live broadcast: its VJ and the broadcast's own details. */
    public static class LiveEntity implements Serializable {
        /**
         * vj is a full AuthorEntity, so a broadcaster's follow state can be read and set through
         * it like any author's.
         */
        private AuthorEntity vj;
        private LiveInfo liveInfo;

        public AuthorEntity getVj() {
            return vj;
        }

        public LiveInfo getLiveInfo() {
            return liveInfo;
        }
    }

    /**
     * viewCount is an int and viewerAvatars a list of avatar strings; nothing here ties the list's
     * length to the count.
     */
    public static class LiveInfo implements Serializable {
        private String image;
        private String description;
        private int viewCount;
        private ArrayList<String> viewerAvatars;

        public String getImage() {
            return image;
        }

        public String getDescription() {
            return description;
        }

        public int getViewCount() {
            return viewCount;
        }

        public ArrayList<String> getViewerAvatars() {
            return viewerAvatars;
        }
    }

    /** A recommended user with a few of that user's contents. */
    public static class RecommendUser implements Serializable {
        /**
         * The same type serves the recommend_users feed card, DataEntity.recommendUsers and
         * JSONAttendUsers, so one change affects all three.
         */
        private AuthorEntity user;
        private ArrayList<RecommendUserContent> contents;

        public AuthorEntity getUser() {
            return user;
        }

        public ArrayList<RecommendUserContent> getContents() {
            return contents;
        }
    }

    /**
     * A reduced content carrying only its id and image, unlike the full top-level ContentEntity.
     */
    public static class RecommendUserContent implements Serializable {
        private String id;
        private String image;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }
    }

    /** A title (badge) of a user, shown by its icon. */
    public static class TitleEntity implements Serializable {
        private String icon;

        public String getIcon() {
            return icon;
        }
    }

    /**
     * width and height stay 0 unless parsed, so an aspect ratio computed from them must guard
     * against a zero height.
     */
    public static class VideoItem implements Serializable {
        private String videoUrl;
        private String image;
        private int width;
        private int height;
        private long duration;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getImage() {
            return image;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public long getDuration() {
            return duration;
        }
    }

    public static class VoteItemEntity implements Serializable {
        private String id;
        private String image;
        private int supportCount;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getSupportCount() {
            return supportCount;
        }

        /**
         * Changes only this option's count; the content's own supportCount, supported flag and
         * supportItemId must be set separately.
         */
        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }
    }
}
