// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * The address lookup: a(listener), a(query) looks the position up with the device's geocoder and
 * answers 1000 on the main thread; where the geocoder knows no address, the address is the position
 * written out and the city is unknown.
 */
public class GeocodeSearch {
    public interface OnGeocodeSearchListener {
        void a(RegeocodeResult result, int code);

        void a(GeocodeResult result, int code);
    }

    private final Context context;
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public void a(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void a(RegeocodeQuery query) {
        double latitude = query.point.b();
        double longitude = query.point.a();
        String text = String.format(Locale.US, "%.6f,%.6f", latitude, longitude);
        String province = "";
        String city = "";
        try {
            List<Address> found = new Geocoder(context).getFromLocation(latitude, longitude, 1);
            if (found != null && !found.isEmpty()) {
                Address address = found.get(0);
                text = address.getAddressLine(0) != null ? address.getAddressLine(0) : text;
                province = address.getAdminArea() != null ? address.getAdminArea() : "";
                city = address.getLocality() != null ? address.getLocality() : "";
            }
        } catch (Exception e) {
            // no geocoder service: the position itself is the address
        }
        RegeocodeResult answer = new RegeocodeResult(new RegeocodeAddress(text, province, city));
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.a(answer, 1000);
            }
        });
    }
}
