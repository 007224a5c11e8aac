/*
 * Lists the funs to suggest. Each JSONRecommendFun carries a tag, an interest tag and a pictures
 * map from an image key to Pictures. To show a fun's picture, call
 * pictures.get(interestTag.getImageUrl()) and read its url. A key that is not in the map gives
 * null.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * The funs recommended when a group is created. Each fun's picture is found in its pictures map
 * under its interest tag's imageUrl.
 */
public class JSONRecommendFuns extends JSONBase {

    private ArrayList<JSONRecommendFun> data;

    public ArrayList<JSONRecommendFun> getData() {
        return data;
    }

    public static class JSONRecommendFun implements Serializable {
        private Tag tag;
        private Tag interestTag;
        /**
         * Not initialized here, so it is null when the reply has no pictures; guard it before the
         * lookup.
         */
        private HashMap<String, Pictures> pictures;

        public Tag getTag() {
            return tag;
        }

        /**
         * Only tag can be replaced; interestTag has no setter, so the picture lookup key stays as
         * received.
         */
        public void setTag(Tag tag) {
            this.tag = tag;
        }

        public Tag getInterestTag() {
            return interestTag;
        }

        public HashMap<String, Pictures> getPictures() {
            return pictures;
        }
    }

    public static class Tag implements Serializable {
        private long id;
        private String name;
        private String imageUrl;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        /**
         * Changes the shown name without touching id or imageUrl.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }
    }

    public static class Pictures implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
