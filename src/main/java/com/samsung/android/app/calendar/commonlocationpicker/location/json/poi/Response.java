/*
 * Middle layer of the POI reply, between POIResponse and Group. group defaults to an empty Group,
 * so getGroup().getResults() yields an empty list when the key is absent.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.poi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Response {
    @SerializedName("context")
    @Expose
    private Object context = null;
    @SerializedName("group")
    @Expose
    private Group group = new Group();
    @SerializedName("normalizedQuery")
    @Expose
    private String normalizedQuery = "";

    public Group getGroup() {
        return this.group;
    }
}
