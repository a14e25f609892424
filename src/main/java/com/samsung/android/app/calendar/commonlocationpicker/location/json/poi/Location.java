/*
 * Gson model of a venue's address and coordinates. Only some fields have getters: street, city,
 * cross street, state, distance, formatted address lines and the lat/lng pair. Strings default to
 * empty and lists to empty lists, so callers can read them without a null check when a key is
 * missing.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.poi;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

@Keep
public class Location {
    @SerializedName("address")
    @Expose
    private String address = "";
    @SerializedName("city")
    @Expose
    private String city = "";
    @SerializedName("cc")
    @Expose
    private String cc = "";
    @SerializedName("country")
    @Expose
    private String country = "";
    @SerializedName("crossStreet")
    @Expose
    private String crossStreet = "";
    /**
     * Boxed Integer that stays null when the reply has no distance; unboxing it into an int would
     * throw NullPointerException.
     */
    @SerializedName("distance")
    @Expose
    private Integer distance = null;
    @SerializedName("formattedAddress")
    @Expose
    private List<String> formattedAddress = new ArrayList();
    @SerializedName("labeledLatLngs")
    @Expose
    private List<Object> labeledLatLngs = new ArrayList();
    /**
     * lat and lng are null when missing, so a caller must check both before using them as a
     * coordinate.
     */
    @SerializedName("lat")
    @Expose
    private Double lat = null;
    @SerializedName("lng")
    @Expose
    private Double lng = null;
    @SerializedName("neighborhood")
    @Expose
    private String neighborhood = "";
    @SerializedName("postalCode")
    @Expose
    private String postalCode = "";
    @SerializedName("state")
    @Expose
    private String state = "";

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getCrossStreet() {
        return this.crossStreet;
    }

    public Integer getDistance() {
        return this.distance;
    }

    public List<String> getFormattedAddress() {
        return this.formattedAddress;
    }

    public Double getLat() {
        return this.lat;
    }

    public Double getLng() {
        return this.lng;
    }

    public String getState() {
        return this.state;
    }
}
