// Stand-in for the AMap location SDK (com.amap.api.location): the callback that receives fixes.
package com.amap.api.location;

/** Receives each fix an AMapLocationClient reports. */
public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
