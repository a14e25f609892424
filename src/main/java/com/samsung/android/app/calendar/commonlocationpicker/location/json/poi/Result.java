/*
 * One POI search hit; only its venue is exposed. venue defaults to an empty Venue with an empty
 * name and a Location whose coordinates are null. A hit with no venue key can therefore be read
 * without checking getVenue for null.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.poi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Result {
    @SerializedName("displayType")
    @Expose
    private String displayType = "";
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("photo")
    @Expose
    private Object photo = null;
    @SerializedName("snippets")
    @Expose
    private Object snippets = null;
    @SerializedName("venue")
    @Expose
    private Venue venue = new Venue();

    public Venue getVenue() {
        return this.venue;
    }
}
