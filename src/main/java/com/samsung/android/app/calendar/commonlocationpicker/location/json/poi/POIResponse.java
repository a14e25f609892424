/*
 * Top-level Gson model of a POI search reply. getResponse leads to Response, then Group, then the
 * list of Result entries, each holding a Venue.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.poi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class POIResponse {
    @SerializedName("meta")
    @Expose
    private Object meta = null;
    @SerializedName("response")
    @Expose
    private Response response = new Response();

    public Response getResponse() {
        return this.response;
    }
}
