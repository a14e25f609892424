// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.location;

/** Told each fix. */
public interface AMapLocationListener {
    void a(AMapLocation location);
}
