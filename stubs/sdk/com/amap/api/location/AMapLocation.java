// Stand-in for the AMap location SDK (com.amap.api.location): a position fix with its address
// parts, as AMapLocationClient reports it.
package com.amap.api.location;

import android.location.Location;

/** A position fix: error code 0 with coordinates and address parts, or a failed fix. */
public class AMapLocation extends Location {

    /** Error code of a fix that could not be made because the device position is unknown. */
    public static final int ERROR_CODE_UNKNOWN = 1;

    private final int errorCode;
    private final String province;
    private final String city;
    private final String district;
    private final String road;

    /** A successful fix at the given place. */
    public AMapLocation(double latitude, double longitude, String province, String city,
                        String district, String road) {
        super("amap");
        setLatitude(latitude);
        setLongitude(longitude);
        this.errorCode = 0;
        this.province = province;
        this.city = city;
        this.district = district;
        this.road = road;
    }

    /** A failed fix: the position is unknown. */
    AMapLocation() {
        super("amap");
        this.errorCode = ERROR_CODE_UNKNOWN;
        this.province = "unknown";
        this.city = "unknown";
        this.district = "unknown";
        this.road = "unknown";
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getRoad() {
        return road;
    }
}
