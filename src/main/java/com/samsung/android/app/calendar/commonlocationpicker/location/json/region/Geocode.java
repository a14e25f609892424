/*
 * Holds the interpretations part of a geocode reply. It starts as a freshly built Interpretations
 * object, so getInterpretations is non-null unless the JSON sets that key to null.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.region;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Geocode {
    @SerializedName("interpretations")
    @Expose
    private Interpretations interpretations = new Interpretations();

    public Interpretations getInterpretations() {
        return this.interpretations;
    }
}
