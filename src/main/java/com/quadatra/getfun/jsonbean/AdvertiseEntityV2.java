/*
 * Holds one advertisement record from the API: a type, title, description, image, protocol string,
 * count and id. Each setter returns this, so a record can be filled in one chained expression, for
 * example new AdvertiseEntityV2().setId(7).setTitle(t).
 */
package com.quadatra.getfun.jsonbean;

/**
 * API json对象：v2广告对象
 */
public class AdvertiseEntityV2 {
    private String adType;
    /**
     * count and id are primitive longs, so unset values read as 0 rather than null, and a zero
     * cannot be told apart from an absent value.
     */
    private long count;
    private String protocol;
    private String image;
    private String description;
    private String title;
    private long id;

    public String getAdType() {
        return adType;
    }

    public AdvertiseEntityV2 setAdType(String adType) {
        this.adType = adType;
        return this;
    }

    public long getCount() {
        return count;
    }

    public AdvertiseEntityV2 setCount(long count) {
        this.count = count;
        return this;
    }

    public String getProtocol() {
        return protocol;
    }

    public AdvertiseEntityV2 setProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    public String getImage() {
        return image;
    }

    public AdvertiseEntityV2 setImage(String image) {
        this.image = image;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public AdvertiseEntityV2 setDescription(String description) {
        this.description = description;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public AdvertiseEntityV2 setTitle(String title) {
        this.title = title;
        return this;
    }

    public long getId() {
        return id;
    }

    public AdvertiseEntityV2 setId(long id) {
        this.id = id;
        return this;
    }
}
