/*
 * Gson model for one category entry of a venue; getters expose only its icon and name. String
 * fields start empty and the others start null, and a key missing from the JSON leaves these
 * defaults, though an explicit JSON null replaces them.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.poi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class Category {
    @SerializedName("icon")
    @Expose
    private Object icon = null;
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("pluralName")
    @Expose
    private String pluralName = "";
    @SerializedName("primary")
    @Expose
    private Boolean primary = null;
    @SerializedName("shortName")
    @Expose
    private String shortName = "";

    public Object getIcon() {
        return this.icon;
    }

    public String getName() {
        return this.name;
    }
}
