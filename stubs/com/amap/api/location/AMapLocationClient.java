// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

/**
 * The location client: a(option), a(listener), a() starts (the newest fix of the chosen providers is
 * handed over; error 12 when there is none or location is not allowed), b() stops, c() ends.
 */
public class AMapLocationClient {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void a(AMapLocationClientOption option) {
        this.option = option;
    }

    public void a(AMapLocationListener listener) {
        this.listener = listener;
    }

    @SuppressLint("MissingPermission")
    public void a() {
        started = true;
        LocationManager manager = context.getSystemService(LocationManager.class);
        Location best = null;
        String[] providers = option.mode == AMapLocationClientOption.AMapLocationMode.Device_Sensors
                ? new String[] {LocationManager.GPS_PROVIDER}
                : new String[] {LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
        String error = "no location";
        for (String provider : providers) {
            try {
                Location fix = manager == null ? null : manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            } catch (SecurityException e) {
                error = "location not allowed";
            }
        }
        AMapLocation answer = best != null ? new AMapLocation(best, 0, "") : new AMapLocation(null, 12, error);
        handler.post(() -> {
            if (started && listener != null) {
                listener.a(answer);
            }
        });
    }

    public void b() {
        started = false;
    }

    public void c() {
        started = false;
        listener = null;
    }
}
