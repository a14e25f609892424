/*
 * Shape data for a region feature. bounds stays as raw untyped JSON with no getter, and center
 * defaults to a Center whose lat and lng are null.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Geometry {
    @SerializedName("bounds")
    @Expose
    private Object bounds;
    @SerializedName("center")
    @Expose
    private Center center = new Center();

    public Center getCenter() {
        return this.center;
    }
}
