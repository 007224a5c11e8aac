// Stand-in for the AMap services SDK (com.amap.api.services.geocoder): the answer to a reverse
// geocoding query.
package com.amap.api.services.geocoder;

/** The address found for a query. */
public class RegeocodeResult {

    private final RegeocodeAddress address;

    RegeocodeResult(RegeocodeAddress address) {
        this.address = address;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return address;
    }
}
