// Stand-in for the AMap location SDK (com.amap.api.location): how a client locates (one fix or
// continuous fixes; the mode is kept but makes no difference here).
package com.amap.api.location;

/** Options of an AMapLocationClient. */
public class AMapLocationClientOption {

    /** Accuracy modes the app asks for. */
    public enum AMapLocationMode {
        Hight_Accuracy
    }

    private boolean onceLocation;
    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        this.locationMode = locationMode;
        return this;
    }
}
