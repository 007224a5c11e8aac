/*
 * Carries the interest picker's data in one DataEntity: channels with their picked flag, and
 * images with their width, height and gif flag. collected is the only value a caller can change,
 * through setCollected, so a pick is recorded on the same object that came in the reply.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * What the interest picker shows: channels to pick from and the pictures scrolling behind them.
 */
public class JSONRecommendedChannels extends JSONBase {

    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public static class DataEntity implements Serializable {
        private List<RecommendedImage> images;
        private List<RecommendedChannels> channels;

        public List<RecommendedImage> getImages() {
            return images;
        }

        public List<RecommendedChannels> getChannels() {
            return channels;
        }
    }

    /**
     * A channel; collected tells that the user has picked it.
     */
    public static class RecommendedChannels implements Serializable {
        private String id;
        private String name;
        /**
         * A primitive, so an absent flag reads as not picked.
         */
        private boolean collected;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isCollected() {
            return collected;
        }

        /**
         * Changes only this object; nothing in this class sends the pick anywhere.
         */
        public void setCollected(boolean collected) {
            this.collected = collected;
        }
    }

    public static class RecommendedImage implements Serializable {
        private String url;
        /**
         * Both sizes are ints that read 0 when absent. Guard before dividing: an int width/height
         * with height 0 throws ArithmeticException.
         */
        private int width;
        private int height;
        private boolean gif;

        public String getUrl() {
            return url;
        }

        public int getWidth() {
            return width;
        }

        public int getHeight() {
            return height;
        }

        public boolean isGif() {
            return gif;
        }
    }
}
