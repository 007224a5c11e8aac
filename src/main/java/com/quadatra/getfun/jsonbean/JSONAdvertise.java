/*
 * Wraps the ad list response: JSONBase gives the result code and error text, and data gives the
 * ads, each exposing only its picture.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;
import java.util.List;

/**
 * Ads: the banners of the welcome screen, and the ad type that tag pages and tag categories carry.
 */
public class JSONAdvertise extends JSONBase {

    /**
     * Stays null unless parsing sets it, so check isSuccess and null before reading.
     */
    private List<AdvertiseEntity> data;

    public List<AdvertiseEntity> getData() {
        return data;
    }

    /**
     * An ad: its picture.
     */
    public static class AdvertiseEntity implements Serializable {
        private String image;

        public String getImage() {
            return image;
        }
    }
}
