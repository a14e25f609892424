package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import com.google.gson.annotations.SerializedName;

public class Center {
    // Serialized under the short keys this class has always used
    @SerializedName("a")
    public Double lat = null;
    @SerializedName("b")
    public Double lng = null;

    public Double getLat() {
        return this.lat;
    }

    public Double getLng() {
        return this.lng;
    }
}
