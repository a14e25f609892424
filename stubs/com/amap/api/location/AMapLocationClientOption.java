// Stands in for the regional map SDK (AMap location and search) under the member names the old map
// picker calls: the location client answers from the device's location service; the place search asks
// the place-search stand-in (setting "location_search_server"), the address lookup names the position.
package com.amap.api.location;

/** How to locate: a(mode) network and sensors, or sensors only; a(interval) how often. */
public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving,
        Device_Sensors,
        Hight_Accuracy
    }

    AMapLocationMode mode = AMapLocationMode.Hight_Accuracy;
    long interval = 2000L;

    public AMapLocationClientOption a(AMapLocationMode mode) {
        this.mode = mode;
        return this;
    }

    public AMapLocationClientOption a(long interval) {
        this.interval = interval;
        return this;
    }
}
