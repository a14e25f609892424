/*
 * Gson model of one place in a POI result, reached through Result.getVenue. Getters expose only
 * its name, its categories and its Location. Name defaults to empty, categories to an empty list,
 * and location to an empty Location, so a venue missing those keys still reads without null
 * checks. The remaining mapped fields are filled from JSON but have no accessor.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.poi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Venue {
    @SerializedName("allowMenuUrlEdit")
    @Expose
    private Boolean allowMenuUrlEdit = null;
    @SerializedName("beenHere")
    @Expose
    private Object beenHere = null;
    /**
     * Each entry is a Category whose name can be read with getName; an absent key leaves this list
     * empty, not null.
     */
    @SerializedName("categories")
    @Expose
    private List<Category> categories = new ArrayList();
    @SerializedName("contact")
    @Expose
    private Object contact = null;
    @SerializedName("dislike")
    @Expose
    private Boolean dislike = null;
    @SerializedName("id")
    @Expose
    private String id = "";
    @SerializedName("location")
    @Expose
    private Location location = new Location();
    @SerializedName("name")
    @Expose
    private String name = "";
    @SerializedName("ok")
    @Expose
    private Boolean ok = null;
    @SerializedName("popularityByGeo")
    @Expose
    private Double popularityByGeo = null;
    @SerializedName("price")
    @Expose
    private Object price = null;
    @SerializedName("stats")
    @Expose
    private Object stats = null;
    @SerializedName("verified")
    @Expose
    private Boolean verified = null;

    public List<Category> getCategories() {
        return this.categories;
    }

    public Location getLocation() {
        return this.location;
    }

    public String getName() {
        return this.name;
    }
}
