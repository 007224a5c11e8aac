// Stand-in for the AMap services SDK (com.amap.api.services.geocoder): no geocoding server here.
// A reverse geocoding query is answered on the main thread from the device position a test set
// with AMapLocationClient.setDevicePosition: when that position lies within the query's radius of
// its point, its address and one place at it named by district and road; otherwise an address
// with no place. While the position is unknown the answer is a failure code.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.Collections;

/** Answers geocoding queries through its listener. */
public class GeocodeSearch {

    /** Code of a successful answer. */
    public static final int CODE_SUCCESS = 0;
    /** Code of a failed answer: the device position is unknown. */
    public static final int CODE_UNKNOWN_POSITION = 1;

    /** Receives the answers of a GeocodeSearch. */
    public interface OnGeocodeSearchListener {

        void onRegeocodeSearched(RegeocodeResult result, int code);

        void onGeocodeSearched(GeocodeResult result, int code);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final AMapLocation place = AMapLocationClient.getDevicePosition();
        handler.post(() -> {
            if (listener == null) {
                return;
            }
            if (place == null) {
                listener.onRegeocodeSearched(null, CODE_UNKNOWN_POSITION);
                return;
            }
            float[] metres = new float[1];
            Location.distanceBetween(query.getPoint().getLatitude(), query.getPoint().getLongitude(),
                    place.getLatitude(), place.getLongitude(), metres);
            if (metres[0] > query.getRadius()) {
                listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress("", "", "",
                        Collections.<PoiItem>emptyList())), CODE_SUCCESS);
                return;
            }
            PoiItem poi = new PoiItem(place.getDistrict() + place.getRoad(),
                    new LatLonPoint(place.getLatitude(), place.getLongitude()));
            RegeocodeAddress address = new RegeocodeAddress(place.getProvince() + place.getCity()
                    + place.getDistrict() + place.getRoad(), place.getProvince(), place.getCity(),
                    Collections.singletonList(poi));
            listener.onRegeocodeSearched(new RegeocodeResult(address), CODE_SUCCESS);
        });
    }
}
