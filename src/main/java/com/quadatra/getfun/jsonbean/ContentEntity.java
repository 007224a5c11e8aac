/*
 * Holds one content item as parsed from the server's JSON, shared by both API versions:
 * JSONContentList.ContentEntity wraps it as an item's content, and it carries the image, vote and
 * video types nested in JSONContentList. Most fields have only getters, so only parsing fills
 * them. The type, id, counters, fun state and support state have setters, so a shown item can be
 * changed in place. Being Serializable, it can be passed whole between screens.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * A content item (post) as the server sends it, in the lists of both versions. type is "ARTICLE",
 * "LINK", "VOTE", "VIDEO" and the like; status is "NORMAL" for content that is still shown.
 * Times are millisecond timestamps as strings; heatCount is a number as a string; atUserMap maps
 * a mentioned nick name to its user id.
 */
public class ContentEntity implements Serializable {
    private String id;
    private String type;
    private String status;
    private String title;
    private String tip;
    private String reason;
    private String address;
    private String image;
    /**
     * Both stay 0 unless parsing sets them, so a ratio computed from them must guard against a
     * zero height.
     */
    private int imageWidth;
    private int imageHeight;
    private boolean gif;
    private String createTime;
    private String publishTime;
    /**
     * Kept as text, so arithmetic on it needs a parse first, and it is null when absent.
     */
    private String heatCount;
    private int commentCount;
    private int funCount;
    /**
     * The only long counter; the others are int.
     */
    private long playCount;
    private int supportCount;
    /**
     * setFunned changes only this flag, and funCount has no setter, so the count keeps its parsed
     * value.
     */
    private boolean funned;
    private boolean supported;
    /**
     * Nothing here links supported, supportItemId, supportCount and the supportCount of each
     * VoteItemEntity, so a caller changing one must update the others itself.
     */
    private String supportItemId;
    /**
     * The concrete HashMap and ArrayList types are Serializable, unlike the bare interfaces, so
     * serializing the object keeps them; each is null when the JSON lacks it.
     */
    private HashMap<String, String> atUserMap;
    /**
     * The element types are nested in JSONContentList, whose own ContentEntity in turn names this
     * class by its full name.
     */
    private ArrayList<JSONContentList.ImageEntity> images;
    private ArrayList<JSONContentList.VoteItemEntity> voteItems;
    private ArrayList<JSONContentList.VideoItem> videoItems;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTip() {
        return tip;
    }

    public String getReason() {
        return reason;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public boolean isGif() {
        return gif;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getHeatCount() {
        return heatCount;
    }

    public void setHeatCount(String heatCount) {
        this.heatCount = heatCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getFunCount() {
        return funCount;
    }

    public long getPlayCount() {
        return playCount;
    }

    public void setPlayCount(long playCount) {
        this.playCount = playCount;
    }

    public int getSupportCount() {
        return supportCount;
    }

    public void setSupportCount(int supportCount) {
        this.supportCount = supportCount;
    }

    public boolean isFunned() {
        return funned;
    }

    public void setFunned(boolean funned) {
        this.funned = funned;
    }

    public boolean isSupported() {
        return supported;
    }

    public void setSupported(boolean supported) {
        this.supported = supported;
    }

    public String getSupportItemId() {
        return supportItemId;
    }

    public void setSupportItemId(String supportItemId) {
        this.supportItemId = supportItemId;
    }

    public HashMap<String, String> getAtUserMap() {
        return atUserMap;
    }

    public ArrayList<JSONContentList.ImageEntity> getImages() {
        return images;
    }

    public ArrayList<JSONContentList.VoteItemEntity> getVoteItems() {
        return voteItems;
    }

    public ArrayList<JSONContentList.VideoItem> getVideoItems() {
        return videoItems;
    }
}
