/*
 * Gson model of one address in an address search answer, mapped from the JSON keys named in each
 * annotation.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One address of an address search answer and its position (x longitude, y latitude). */
public class AddressDocument {
    @Expose
    @SerializedName("address_name")
    private String mAddressName = "";
    @Expose
    @SerializedName("address_type")
    private String mAddressType = "";
    /**
     * Coordinates stay strings as received, so callers parse them; a key missing from the answer
     * keeps the field's initial value.
     */
    @Expose
    @SerializedName("x")
    private String mLongitude = "";
    @Expose
    @SerializedName("y")
    private String mLatitude = "";

    public String getAddressName() {
        return mAddressName;
    }

    public String getLongitude() {
        return mLongitude;
    }

    public String getLatitude() {
        return mLatitude;
    }
}
