/*
 * Wraps one stored picture. Unlike the other replies, it does not extend JSONBase.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * What the picture store answers to an upload: the stored picture.
 */
public class JSONUploadPictureResponse {

    private PictureEntity picture;

    public PictureEntity getPicture() {
        return picture;
    }

    /**
     * A stored picture: its key in the store and its url. yTop is the picture's top in an
     * article page, in dp; null while it is not known.
     */
    public static class PictureEntity implements Serializable {
        private String storeKey;
        private String url;
        /**
         * A public boxed Integer, so it can be null and is set directly. An int would read 0,
         * which is a real top position.
         */
        public Integer yTop;

        public String getStoreKey() {
            return storeKey;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Replaces the url and keeps storeKey.
         */
        public void setUrl(String url) {
            this.url = url;
        }
    }
}
