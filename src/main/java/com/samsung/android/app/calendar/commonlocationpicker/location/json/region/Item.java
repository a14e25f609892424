/*
 * One region entry pairing a Feature with its parents list and the what and where strings; only
 * the feature is exposed. It defaults to an empty Feature whose names are empty strings and whose
 * center has null coordinates.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Item {
    @SerializedName("feature")
    @Expose
    private Feature feature = new Feature();
    @SerializedName("parents")
    @Expose
    private List<Object> parents = new ArrayList();
    @SerializedName("what")
    @Expose
    private String what = "";
    @SerializedName("where")
    @Expose
    private String where = "";

    public Feature getFeature() {
        return this.feature;
    }
}
