/*
 * Top-level Gson model of a region lookup reply; getResponse leads to Response and then Geocode.
 * meta has no initializer and no getter, so it stays null unless the JSON supplies it.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class RegionResponse {
    @SerializedName("meta")
    @Expose
    private Object meta;
    @SerializedName("response")
    @Expose
    private Response response = new Response();

    public Response getResponse() {
        return this.response;
    }
}
