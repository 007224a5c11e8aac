// Stand-in for the AMap services SDK (com.amap.api.services.geocoder): a reverse geocoding query
// (a point, a search radius in metres and a coordinate system name).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

/** Asks what is at a point. */
public class RegeocodeQuery {

    private final LatLonPoint point;
    private final float radius;
    private final String latLonType;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
        // The coordinate system name is stored but never read, so the distance is measured on the
        // raw point, unlike the SDK, which converts a point given in its gps system.
        this.latLonType = latLonType;
    }

    public LatLonPoint getPoint() {
        return point;
    }

    public float getRadius() {
        return radius;
    }
}
