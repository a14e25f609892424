/*
 * Gson model of one matched region in a geocode reply. Getters expose the display name, the
 * matched name and the geometry holding its center. Names default to empty strings and geometry to
 * a Geometry whose center has null coordinates. woeType and the other identifiers are mapped but
 * have no getter.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Feature {
    @SerializedName("cc")
    @Expose
    private String cc = "";
    @SerializedName("displayName")
    @Expose
    private String displayName = "";
    @SerializedName("geometry")
    @Expose
    private Geometry geometry = new Geometry();
    @SerializedName("highlightedName")
    @Expose
    private String highlightedName = "";
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("longId")
    @Expose
    private String longId = "";
    @SerializedName("matchedName")
    @Expose
    private String matchedName = "";
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("slug")
    @Expose
    private String slug = "";
    @SerializedName("woeType")
    @Expose
    private Integer woeType = null;

    public String getDisplayName() {
        return this.displayName;
    }

    public Geometry getGeometry() {
        return this.geometry;
    }

    public String getMatchedName() {
        return this.matchedName;
    }
}
