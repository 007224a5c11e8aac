/*
 * Holds a channel detail response: the current channel, sibling channels, ads and a list of
 * content entries. It extends ContentListResponse and feeds that parent's getList and isEmpty from
 * data.contents.
 */
package com.quadatra.getfun.jsonbean;

import com.quadatra.getfun.module.jiutu.ContentListResponse;

import java.util.List;

/**
 * API json对象：查询指定圈子的详情
 */
public class JSONChannelDetail extends ContentListResponse {

    private JSONChannelData data;

    public JSONChannelData getData() {
        return data;
    }

    public void setData(JSONChannelData data) {
        this.data = data;
    }

    @Override
    public List<JSONContentList.ContentEntity> getList() {
        // Reads through data with no null check, so it throws NullPointerException when data is
        // null. Call isEmpty first, since it guards both data and contents. When data is present
        // but contents is null, this returns null.
        return getData().getContents();
    }

    /**
     * Missing data or contents report as empty, as an empty list does.
     */
    @Override
    public boolean isEmpty() {
        return getData() == null || getData().getContents() == null || getData().getContents().isEmpty();
    }

    /**
     * Plain holder in which every list is null until set.
     */
    public static class JSONChannelData {
        private JSONDiscover.Channels currentChannel;
        private List<JSONDiscover.Channels> channels;
        private List<JSONContentList.ContentEntity> contents;
        private List<JSONDiscover.TopAd> ads;

        public JSONDiscover.Channels getCurrentChannel() {
            return currentChannel;
        }

        public void setCurrentChannel(JSONDiscover.Channels currentChannel) {
            this.currentChannel = currentChannel;
        }

        public List<JSONDiscover.Channels> getChannels() {
            return channels;
        }

        public void setChannels(List<JSONDiscover.Channels> channels) {
            this.channels = channels;
        }

        public List<JSONContentList.ContentEntity> getContents() {
            return contents;
        }

        public void setContents(List<JSONContentList.ContentEntity> contents) {
            this.contents = contents;
        }

        public List<JSONDiscover.TopAd> getAds() {
            return ads;
        }

        public void setAds(List<JSONDiscover.TopAd> ads) {
            this.ads = ads;
        }
    }

}
