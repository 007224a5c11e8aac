// Stand-in for the AMap services SDK (com.amap.api.services.geocoder): the answer to a forward
// geocoding query. The app makes no such query, so none is ever given.
package com.amap.api.services.geocoder;

/** The answer to a forward geocoding query. */
public class GeocodeResult {
}
