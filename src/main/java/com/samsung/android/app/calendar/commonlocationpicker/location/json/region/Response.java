/*
 * Wraps the geocode part of a region reply. geocode defaults to an empty Geocode, so getGeocode is
 * non-null when the key is absent.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Response {
    @SerializedName("geocode")
    @Expose
    private Geocode geocode = new Geocode();

    public Geocode getGeocode() {
        return this.geocode;
    }
}
