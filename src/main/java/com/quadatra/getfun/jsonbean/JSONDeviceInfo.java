/*
 * Only imei is settable and there is no getter, so its value leaves only through serialization.
 */
package com.quadatra.getfun.jsonbean;

/**
 * The device description sent as JSON in the device_info header of every request.
 */
public class JSONDeviceInfo {
    private String imei;

    public void setImei(String imei) {
        this.imei = imei;
    }
}
