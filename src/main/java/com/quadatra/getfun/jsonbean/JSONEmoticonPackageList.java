/*
 * Holds a list of emoticon packages, in which each EmotionListItem pairs one package's metadata,
 * an EmotionPackageItem, with an EmotionEntity for its first emoticon. The package also records
 * firstEmoticonId, so a reader can match it against the paired entity, but nothing here checks
 * that the two agree. Unlike the content detail beans, none of these classes implement
 * Serializable.
 */
package com.quadatra.getfun.jsonbean;

import java.util.ArrayList;

/**
 * API json对象：表情包列表信息
 */
public class JSONEmoticonPackageList extends JSONBase {

    private ArrayList<EmotionListItem> emoticonPackageList;

    public ArrayList<EmotionListItem> getEmoticonPackageList() {
        return emoticonPackageList;
    }

    public void setEmoticonPackageList(ArrayList<EmotionListItem> emoticonPackageList) {
        this.emoticonPackageList = emoticonPackageList;
    }

    public static class EmotionListItem {
        private EmotionPackageItem emoticonPackage;
        /**
         * firstEmoticon may be null independently of emoticonPackage, so check each before use.
         */
        private EmotionEntity firstEmoticon;

        public EmotionPackageItem getEmoticonPackage() {
            return emoticonPackage;
        }

        public void setEmoticonPackage(EmotionPackageItem emoticonPackage) {
            this.emoticonPackage = emoticonPackage;
        }

        public EmotionEntity getFirstEmoticon() {
            return firstEmoticon;
        }

        public void setFirstEmoticon(EmotionEntity firstEmoticon) {
            this.firstEmoticon = firstEmoticon;
        }
    }

    public static class EmotionPackageItem {
        /**
         * id, firstEmoticonId and emoticonCount are ints and createTime is a long, all 0 when not
         * set, so a count of 0 cannot tell an empty package from a missing value.
         */
        private int id;
        private String name;
        private String description;
        private int firstEmoticonId;
        private int emoticonCount;
        private long createTime;
        private String downloadUrl;

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFirstEmoticonId(int firstEmoticonId) {
            this.firstEmoticonId = firstEmoticonId;
        }

        public void setEmoticonCount(int emoticonCount) {
            this.emoticonCount = emoticonCount;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public int getFirstEmoticonId() {
            return firstEmoticonId;
        }

        public int getEmoticonCount() {
            return emoticonCount;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }
    }

}
