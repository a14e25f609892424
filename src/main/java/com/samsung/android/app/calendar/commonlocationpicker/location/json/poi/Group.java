/*
 * Holds the list of hits in a POI reply. results starts as an empty list, so getResults is
 * non-null unless the JSON sets that key to null.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.poi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Group {
    @SerializedName("results")
    @Expose
    private List<Result> results = new ArrayList();
    @SerializedName("totalResults")
    @Expose
    private Integer totalResults = null;

    public List<Result> getResults() {
        return this.results;
    }
}
