// Stand-in for the AMap location SDK (com.amap.api.location): no location service here. The
// device position is what a test sets with setDevicePosition (unknown until then, which gives
// failed fixes). startLocation reports it on the main thread; a client not in once mode stays
// running and also reports each new position set, until stopLocation.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/** Reports the device position to its listener. */
public class AMapLocationClient {

    private static final List<AMapLocationClient> RUNNING = new ArrayList<>();
    private static AMapLocation devicePosition;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    /**
     * The context is ignored and no location service is started, unlike the SDK's client, which
     * uses the context to run its locating service.
     */
    public AMapLocationClient(Context context) {
    }

    /** Sets where the device is (a test's hand); null makes the position unknown again. */
    public static void setDevicePosition(AMapLocation position) {
        devicePosition = position;
        for (AMapLocationClient client : new ArrayList<>(RUNNING)) {
            client.report();
        }
    }

    /** The position last set, or null while it is unknown. */
    public static AMapLocation getDevicePosition() {
        return devicePosition;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (!option.isOnceLocation() && !RUNNING.contains(this)) {
            RUNNING.add(this);
        }
        report();
    }

    public void stopLocation() {
        RUNNING.remove(this);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        final AMapLocation fix = devicePosition != null ? devicePosition : new AMapLocation();
        handler.post(() -> {
            if (listener != null) {
                listener.onLocationChanged(fix);
            }
        });
    }
}
