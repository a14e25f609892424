// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.services.geocoder;

/** The address found for a position: a() its text, b() its province, c() its city. */
public class RegeocodeAddress {
    private final String address;
    private final String province;
    private final String city;

    public RegeocodeAddress(String address, String province, String city) {
        this.address = address;
        this.province = province;
        this.city = city;
    }

    public String a() {
        return address;
    }

    public String b() {
        return province;
    }

    public String c() {
        return city;
    }
}
