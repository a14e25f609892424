/*
 * Latitude and longitude of a region's center, read by Gson from the lat and lng keys; both stay
 * null unless the JSON supplies them.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import com.google.gson.annotations.SerializedName;

public class Center {
    @SerializedName("lat")
    public Double lat = null;
    @SerializedName("lng")
    public Double lng = null;

    public Double getLat() {
        return this.lat;
    }

    public Double getLng() {
        return this.lng;
    }
}
