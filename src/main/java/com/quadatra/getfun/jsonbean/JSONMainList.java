/*
 * Models the home list response: a DataEntity holding an optional tip-bar ad, recommended users,
 * the main content rows and hot tag groups. Each MainlistData row bundles content, author,
 * summary, tags, comments, pictures and a label. The text getters on ContentSummaryEntity and
 * VoteItem pass their text through TextCleaner.clean on each read and write the result back into
 * the field, so reading changes what is stored and what is later serialized. MainlistData can hold
 * another MainlistData through relatedContent, and TagItem groups rows under a tag, so the same
 * row type appears at several depths of the tree.
 */
package com.quadatra.getfun.jsonbean;

import android.text.TextUtils;

import com.quadatra.getfun.util.TextCleaner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Home list response. Only the outer class and the nested types that declare Serializable can be
 * serialized.
 */
public class JSONMainList extends JSONBase implements Serializable {

    /**
     * Null until it is filled, so callers must check it before reaching any list inside.
     */
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        /**
         * Null until setTipBarAd is called; getTipBarAd returns it exactly as stored.
         */
        private TipBarAdEntity tipBarAd;
        /**
         * Unlike the other fields this one is public, so code can assign it directly without going
         * through setRecommendUsers.
         */
        public ArrayList<JSONSearchUserResult.UserSearchResultData> recommendUsers;
        private ArrayList<MainlistData> contents; //首页列表
        private ArrayList<TagItem> hotTags;

        public ArrayList<JSONSearchUserResult.UserSearchResultData> getRecommendUsers() {
            return recommendUsers;
        }

        public void setRecommendUsers(ArrayList<JSONSearchUserResult.UserSearchResultData> recommendUsers) {
            this.recommendUsers = recommendUsers;
        }

        public ArrayList<MainlistData> getContents() {
            return contents;
        }

        public void setContents(ArrayList<MainlistData> contents) {
            this.contents = contents;
        }

        public ArrayList<TagItem> getHotTags() {
            return hotTags;
        }

        public void setHotTags(ArrayList<TagItem> hotTags) {
            this.hotTags = hotTags;
        }

        public TipBarAdEntity getTipBarAd() {
            return tipBarAd;
        }

        public void setTipBarAd(TipBarAdEntity tipBarAd) {
            this.tipBarAd = tipBarAd;
        }
    }

    /**
     * Extra values for a ContentLabel. Both are kept as strings, so any numeric use needs parsing
     * by the caller.
     */
    public static class ContentLabelExtraInfo implements Serializable {
        private String bonus;
        private String winnerCount;

        public String getBonus() {
            return bonus;
        }

        public void setBonus(String bonus) {
            this.bonus = bonus;
        }

        public String getWinnerCount() {
            return winnerCount;
        }

        public void setWinnerCount(String winnerCount) {
            this.winnerCount = winnerCount;
        }
    }

    public static class ContentLabel implements Serializable {
        /**
         * Stored as it was set; nothing here compares remainTime against the clock to update
         * expired.
         */
        private boolean expired;
        private String contentId;
        private ContentLabelExtraInfo extraInfo;
        private String labelType;
        /**
         * A boxed Long, so it stays null when never set, while the primitive expired flag defaults
         * to false.
         */
        private Long remainTime;

        public boolean isExpired() {
            return expired;
        }

        public void setExpired(boolean expired) {
            this.expired = expired;
        }

        public String getContentId() {
            return contentId;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public ContentLabelExtraInfo getExtraInfo() {
            return extraInfo;
        }

        public void setExtraInfo(ContentLabelExtraInfo extraInfo) {
            this.extraInfo = extraInfo;
        }

        public String getLabelType() {
            return labelType;
        }

        public void setLabelType(String labelType) {
            this.labelType = labelType;
        }

        public Long getRemainTime() {
            return remainTime;
        }

        public void setRemainTime(Long remainTime) {
            this.remainTime = remainTime;
        }
    }

    /**
     * One home list row. Each field can be null on its own, and each setter stores the reference
     * it is given with no copy and no check.
     */
    public static class MainlistData implements Serializable {
        private ContentEntity content;
        private UserEntity user;
        /**
         * Its title and summary getters clean and rewrite their own fields, so reading a row's
         * summary changes that row.
         */
        private ContentSummaryEntity contentSummary;
        private ArrayList<TagEntity> tags;
        private ArrayList<CommentsEntity> comments;
        /**
         * Keyed by a string. The map is stored by reference, so later changes a caller makes to it
         * show through this row.
         */
        private HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures;
        private ActionStatusEntity actionStatuses;//操作btn的显示状态
        /**
         * Both are boxed Integers and stay null when never set, so they must be checked for null
         * before unboxing to int.
         */
        private Integer progress;
        private Integer publishResult;
        private String score;
        /**
         * Holds another row of the same type, so rows can chain. Any walk through relatedContent
         * has to stop when it reaches null.
         */
        private MainlistData relatedContent;
        /**
         * A recommended-user list attached to this one row, kept apart from
         * DataEntity.recommendUsers.
         */
        private ArrayList<JSONSearchUserResult.UserSearchResultData> constructedRecommendUsers;
        private ArrayList<JSONContentBroadcast.ContentBroadcastEntity> broadcastingList;//评论跑马灯
        /**
         * Label details for this row, kept apart from the content entity itself.
         */
        private ContentLabel contentLabel;
        /**
         * A primitive flag, so an unset value reads false.
         */
        private boolean followed;


        public boolean isFollowed() {
            return followed;
        }

        public void setFollowed(boolean followed) {
            this.followed = followed;
        }

        public ArrayList<JSONSearchUserResult.UserSearchResultData> getConstructedRecommendUsers() {
            return constructedRecommendUsers;
        }

        public void setConstructedRecommendUsers(ArrayList<JSONSearchUserResult.UserSearchResultData> constructedRecommendUsers) {
            this.constructedRecommendUsers = constructedRecommendUsers;
        }

        public ContentLabel getContentLabel() {
            return contentLabel;
        }

        public void setContentLabel(ContentLabel contentLabel) {
            this.contentLabel = contentLabel;
        }

        public ArrayList<CommentsEntity> getComments() {
            return comments;
        }

        public void setComments(ArrayList<CommentsEntity> comments) {
            this.comments = comments;
        }

        public void setContent(ContentEntity content) {
            this.content = content;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public void setContentSummary(ContentSummaryEntity contentSummary) {
            this.contentSummary = contentSummary;
        }

        public void setTags(ArrayList<TagEntity> tags) {
            this.tags = tags;
        }

        public ContentEntity getContent() {
            return content;
        }

        public UserEntity getUser() {
            return user;
        }

        public ContentSummaryEntity getContentSummary() {
            return contentSummary;
        }

        public ArrayList<TagEntity> getTags() {
            return tags;
        }

        public HashMap<String, JSONUploadPictureResponse.PictureEntity> getPictures() {
            return pictures;
        }

        public void setPictures(HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures) {
            this.pictures = pictures;
        }

        public ActionStatusEntity getActionStatuses() {
            return actionStatuses;
        }

        public void setActionStatuses(ActionStatusEntity actionStatuses) {
            this.actionStatuses = actionStatuses;
        }

        public Integer getProgress() {
            return progress;
        }

        public void setProgress(Integer progress) {
            this.progress = progress;
        }

        public Integer getPublishResult() {
            return publishResult;
        }

        public void setPublishResult(Integer publishResult) {
            this.publishResult = publishResult;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public MainlistData getRelatedContent() {
            return relatedContent;
        }

        public void setRelatedContent(MainlistData relatedContent) {
            this.relatedContent = relatedContent;
        }

        public ArrayList<JSONContentBroadcast.ContentBroadcastEntity> getBroadcastingList() {
            return broadcastingList;
        }

        public void setBroadcastingList(ArrayList<JSONContentBroadcast.ContentBroadcastEntity> broadcastingList) {
            this.broadcastingList = broadcastingList;
        }
    }

    /**
     * Groups home rows under one tag, together with its hot-tag details and its own picture map.
     */
    public static class TagItem implements Serializable {
        private TagEntity tag;
        /**
         * Starts as an empty list, so getContents returns a non-null list unless setContents is
         * passed null.
         */
        private ArrayList<MainlistData> contents = new ArrayList<MainlistData>();
        private HotTagEntity hotTag;
        private HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures;

        public ArrayList<MainlistData> getContents() {
            return contents;
        }

        public void setContents(ArrayList<MainlistData> contents) {
            this.contents = contents;
        }

        public TagEntity getTag() {
            return tag;
        }

        public void setTag(TagEntity tag) {
            this.tag = tag;
        }

        public HotTagEntity getHotTag() {
            return hotTag;
        }

        public void setHotTag(HotTagEntity hotTag) {
            this.hotTag = hotTag;
        }

        public HashMap<String, JSONUploadPictureResponse.PictureEntity> getPictures() {
            return pictures;
        }

        public void setPictures(HashMap<String, JSONUploadPictureResponse.PictureEntity> pictures) {
            this.pictures = pictures;
        }


    }

    /**
     * Summary block of a content row. Most fields are plain values stored as they were set; title,
     * summary, urlTitle and urlSummary are cleaned by their getters.
     */
    public static class ContentSummaryEntity implements Serializable {
        /**
         * The lists are stored as given with no copy; randomWords, voteItems and pictureSummary
         * are null until they are set.
         */
        private ArrayList<String> randomWords;
        /**
         * The primitive flags default to false, so an unset value cannot be told apart from an
         * explicit false.
         */
        private boolean end;
        private boolean delivered;
        private String type;
        private boolean hasVideo;
        private String id;
        private String title;
        private String summary;
        private String image;
        private String answer;
        private String startTime;
        private String endTime;
        private String imageUrl;
        private String captureStatus;
        private String captureTime;
        private String urlTitle;
        private String urlSummary;
        private ArrayList<VoteItem> voteItems;
        private String urlImageUrl;
        private ArrayList<String> pictureSummary;
        private String url;

        public boolean isEnd() {
            return end;
        }

        public void setEnd(boolean end) {
            this.end = end;
        }

        public boolean isDelivered() {
            return delivered;
        }

        public void setDelivered(boolean delivered) {
            this.delivered = delivered;
        }

        public ArrayList<String> getRandomWords() {
            return randomWords;
        }

        public void setRandomWords(ArrayList<String> randomWords) {
            this.randomWords = randomWords;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public boolean isHasVideo() {
            return hasVideo;
        }

        public void setHasVideo(boolean hasVideo) {
            this.hasVideo = hasVideo;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getId() {
            return id;
        }

        /**
         * Runs only on non-empty text. It passes the title through TextCleaner.clean, removes
         * every tab, newline and carriage return, and stores the result back in the field. If
         * clean leaves "Hi\nthere" unchanged, both the stored and the returned title become
         * "Hithere". A null or empty title is returned as it is.
         */
        public String getTitle() {
            if (!TextUtils.isEmpty(this.title)) {
                this.title = TextCleaner.clean(this.title);
                this.title = this.title.replaceAll("[\\t\\n\\r]", "");
            }
            return this.title;
        }

        public String getSummary() {
            String localSummary = this.summary;
            // Drops one leading character per pass while the text starts with character 160 (the
            // Unicode no-break space) or an ordinary space. A null summary skips the loop.
            while (localSummary != null && (localSummary.startsWith(String.valueOf((char) (160))) || localSummary.startsWith(" "))) {
                localSummary = localSummary.substring(1);
            }
            // Null or empty text skips TextCleaner.clean.
            if (!TextUtils.isEmpty(localSummary)) {
                localSummary = TextCleaner.clean(localSummary);
            }
            // Writes the stripped and cleaned text back, so the next call and any serialization
            // see it. The stored value is not trimmed.
            this.setSummary(localSummary);
            // trim also removes trailing spaces and control characters. For a summary of a
            // no-break space, a space and "hi ", the loop drops two characters and leaves "hi ".
            // If clean keeps that text, the field holds "hi " and the caller gets "hi". A null
            // summary stays null.
            return localSummary != null ? localSummary.trim() : localSummary;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public ArrayList<VoteItem> getVoteItems() {
            return voteItems;
        }

        public void setVoteItems(ArrayList<VoteItem> voteItems) {
            this.voteItems = voteItems;
        }

        public String getCaptureStatus() {
            return captureStatus;
        }

        public void setCaptureStatus(String captureStatus) {
            this.captureStatus = captureStatus;
        }

        public String getCaptureTime() {
            return captureTime;
        }

        public void setCaptureTime(String captureTime) {
            this.captureTime = captureTime;
        }

        public String getUrlTitle() {
            // Cleans only non-empty text and stores the result back. Unlike getTitle, it keeps
            // tabs and newlines.
            if (!TextUtils.isEmpty(this.urlTitle)) {
                this.urlTitle = TextCleaner.clean(this.urlTitle);
            }
            return this.urlTitle;
        }

        public void setUrlTitle(String urlTitle) {
            this.urlTitle = urlTitle;
        }

        public String getUrlImageUrl() {
            return urlImageUrl;
        }

        public String getUrlSummary() {
            String localSummary = this.urlSummary;
            // Drops one leading character per pass for as long as the text starts with one of the
            // listed prefixes, such as character 160 or a space. Each match removes a single
            // character, even when the prefix it matched is longer.
            while (localSummary != null && (localSummary.startsWith(String.valueOf((char) (160)))
                    || localSummary.startsWith(" ")
                    || localSummary.startsWith("\u0020")
                    || localSummary.startsWith(" ")
                    || localSummary.startsWith("\\t|\\n|\\r|\\b|\\f|\\\\s")
                    || localSummary.startsWith("\u3000\u3000"))) {
                localSummary = localSummary.substring(1);
            }
            if (!TextUtils.isEmpty(localSummary)) {
                localSummary = TextCleaner.clean(localSummary);
            }
            // Same write-back as getSummary: the field keeps the untrimmed, cleaned text while the
            // caller gets it trimmed.
            this.setUrlSummary(localSummary);
            return localSummary != null ? localSummary.trim() : localSummary;
        }

        public void setUrlSummary(String urlSummary) {
            this.urlSummary = urlSummary;
        }

        public void setUrlImageUrl(String urlImageUrl) {
            this.urlImageUrl = urlImageUrl;
        }

        public ArrayList<String> getPictureSummary() {
            return pictureSummary;
        }

        public void setPictureSummary(ArrayList<String> pictureSummary) {
            this.pictureSummary = pictureSummary;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * One vote option. supportCount is a primitive int that reads 0 when never set.
     */
    public static class VoteItem implements Serializable {
        private String id;
        private String contentId;
        private String title;
        private String imageUrl;
        private int supportCount;

        public void setId(String id) {
            this.id = id;
        }

        public void setContentId(String contentId) {
            this.contentId = contentId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public void setSupportCount(int supportCount) {
            this.supportCount = supportCount;
        }

        public String getId() {
            return id;
        }

        public String getContentId() {
            return contentId;
        }

        public String getTitle() {
            // Cleans non-empty titles and stores the result back, so each later read runs
            // TextCleaner.clean again on text that is already cleaned.
            if (!TextUtils.isEmpty(this.title)) {
                this.title = TextCleaner.clean(this.title);
            }
            return this.title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public int getSupportCount() {
            return supportCount;
        }
    }

    /**
     * Pairs a comment with its author and an emoticon map keyed by string; each is null until its
     * setter is called.
     */
    public static class CommentsEntity implements Serializable {
        private JSONCommentList.CommentEntity comment;
        private UserEntity user;
        private HashMap<String, EmotionEntity> emoticonMap;

        public JSONCommentList.CommentEntity getComment() {
            return comment;
        }

        public void setComment(JSONCommentList.CommentEntity comment) {
            this.comment = comment;
        }

        public UserEntity getUser() {
            return user;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        public HashMap<String, EmotionEntity> getEmoticonMap() {
            return emoticonMap;
        }

        public void setEmoticonMap(HashMap<String, EmotionEntity> emoticonMap) {
            this.emoticonMap = emoticonMap;
        }
    }

    /**
     * Tip-bar ad details, all stored as the strings they were set to. count is text, so any
     * arithmetic on it needs parsing first.
     */
    public static class TipBarAdEntity implements Serializable {
        private String image;
        private String id;
        private String title;
        private String description;
        private String protocol;
        private String count;
        private String adType;
        private String iconUrl;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getProtocol() {
            return protocol;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getAdType() {
            return adType;
        }

        public void setAdType(String adType) {
            this.adType = adType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }
    }
}
