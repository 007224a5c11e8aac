/*
 * Wraps one AdvertiseEntityV2 as data, which stays null until set. setData returns this, so it can
 * be chained.
 */
package com.quadatra.getfun.jsonbean;

public class JSONSingleAdvertiseV2 extends JSONBase {
    private AdvertiseEntityV2 data;

    public AdvertiseEntityV2 getData() {
        return data;
    }

    public JSONSingleAdvertiseV2 setData(AdvertiseEntityV2 data) {
        this.data = data;
        return this;
    }
}
