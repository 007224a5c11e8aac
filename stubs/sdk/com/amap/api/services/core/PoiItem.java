// Stand-in for the AMap services SDK (com.amap.api.services.core): a named place found by a
// search.
package com.amap.api.services.core;

/** A place with a title and a point. */
public class PoiItem {

    private final String title;
    private final LatLonPoint latLonPoint;

    public PoiItem(String title, LatLonPoint latLonPoint) {
        this.title = title;
        this.latLonPoint = latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }
}
