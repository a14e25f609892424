// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.services.core;

/** A place found: a() its phone, b() its name, c() its address, d() its position. */
public class PoiItem {
    private final String name;
    private final String address;
    private final String phone;
    private final LatLonPoint point;

    public PoiItem(String name, String address, String phone, LatLonPoint point) {
        this.name = name;
        this.address = address;
        this.phone = phone;
        this.point = point;
    }

    public String a() {
        return phone;
    }

    public String b() {
        return name;
    }

    public String c() {
        return address;
    }

    public LatLonPoint d() {
        return point;
    }
}
