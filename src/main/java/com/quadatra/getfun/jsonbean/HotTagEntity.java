/*
 * A read-only parsed hot tag: both fields have only getters and stay null when the parsed JSON
 * lacks them.
 */
package com.quadatra.getfun.jsonbean;

import java.io.Serializable;

/**
 * A hot tag of the home list; imageUrl is the key of its picture in the item's pictures map.
 */
public class HotTagEntity implements Serializable {
    private String imageUrl;
    private String description;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDescription() {
        return description;
    }
}
