// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.location;

import android.location.Location;

/** A fix: c() its error code (0 = a position), d() the error's text. */
public class AMapLocation extends Location {
    private final int errorCode;
    private final String errorInfo;

    public AMapLocation(Location location, int errorCode, String errorInfo) {
        super(location == null ? new Location("amap") : location);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int c() {
        return errorCode;
    }

    public String d() {
        return errorInfo;
    }
}
