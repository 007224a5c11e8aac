/*
 * Tag detail response. TagDetailData bundles the tag, its content count, two MainlistData lists,
 * top ads, prologue entries and a picture map keyed by String. JSONTagDetail and both nested
 * classes implement Serializable. ProloguesEntity.getPrologue is the only accessor with a side
 * effect: it writes the cleaned text back into the field.
 */
package com.quadatra.getfun.jsonbean;

import android.text.TextUtils;

import com.quadatra.getfun.util.TextCleaner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JSONTagDetail extends JSONBase implements Serializable {
    public static class ProloguesEntity implements Serializable {
        private String tagId;
        private String prologue;

        public String getTagId() {
            return tagId;
        }

        public void setTagId(String tagId) {
            this.tagId = tagId;
        }

        /**
         * Non-empty text is passed through TextCleaner.clean and stored back, so the raw value is
         * gone after the first read and each later call cleans the already cleaned text again.
         * Null and empty values are returned as they are. This differs from JSONPushMsg, whose
         * getters leave the stored text raw.
         */
        public String getPrologue() {
            if (!TextUtils.isEmpty(prologue)) {
                prologue = TextCleaner.clean(prologue);
            }
            return prologue;
        }

        /**
         * Stores the raw text; cleaning happens on the next getPrologue call.
         */
        public void setPrologue(String prologue) {

            this.prologue = prologue;
        }
    }

    public static class TagDetailData implements Serializable {
        private TagEntity tag;
        /**
         * Set independently of contents, so it need not match contents.size(); for example, a page
         * of 20 items can sit alongside a total of 135.
         */
        private int contentCount;
        /**
         * topContents and contents are separate lists, and nothing here removes duplicates, so an
         * item may appear in both.
         */
        private List<JSONMainList.MainlistData> topContents;
        private List<JSONMainList.MainlistData> contents;
        /**
         * The field keeps its "is" prefix, so the accessor pair is isCollected() and
         * setIsCollected(boolean), not setCollected.
         */
        private boolean isCollected;
        private List<JSONAdvertise.AdvertiseEntity> topAds;
        private ArrayList<ProloguesEntity> prologues;
        /**
         * Declared as Map, unlike PublishDetail's HashMap, so any Map implementation can be set;
         * keys are Strings.
         */
        private Map<String, JSONUploadPictureResponse.PictureEntity> pictures;


        public ArrayList<ProloguesEntity> getPrologues() {
            return prologues;
        }

        public void setPrologues(ArrayList<ProloguesEntity> prologues) {
            this.prologues = prologues;
        }

        public Map<String, JSONUploadPictureResponse.PictureEntity> getPictures() {
            return pictures;
        }

        public void setPictures(Map<String, JSONUploadPictureResponse.PictureEntity> pictures) {
            this.pictures = pictures;
        }

        public List<JSONAdvertise.AdvertiseEntity> getTopAds() {
            return topAds;
        }

        public void setTopAds(List<JSONAdvertise.AdvertiseEntity> topAds) {
            this.topAds = topAds;
        }

        public TagEntity getTag() {
            return tag;
        }

        public void setTag(TagEntity tag) {
            this.tag = tag;
        }

        public int getContentCount() {
            return contentCount;
        }

        public void setContentCount(int contentCount) {
            this.contentCount = contentCount;
        }

        public List<JSONMainList.MainlistData> getTopContents() {
            return topContents;
        }

        public void setTopContents(List<JSONMainList.MainlistData> topContents) {
            this.topContents = topContents;
        }

        public List<JSONMainList.MainlistData> getContents() {
            return contents;
        }

        public void setContents(List<JSONMainList.MainlistData> contents) {
            this.contents = contents;
        }

        public boolean isCollected() {
            return isCollected;
        }

        public void setIsCollected(boolean isCollected) {
            this.isCollected = isCollected;
        }
    }

    private TagDetailData data;

    public TagDetailData getData() {
        return data;
    }

    public void setData(TagDetailData data) {
        this.data = data;
    }
}
