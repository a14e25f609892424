package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** One place of a keyword search answer: its name, address and position (x longitude, y latitude). */
public class POIDocument {
    @Expose
    @SerializedName("id")
    private String mId = "";
    @Expose
    @SerializedName("place_name")
    private String mPlaceName = "";
    @Expose
    @SerializedName("address_name")
    private String mAddressName = "";
    @Expose
    @SerializedName("road_address_name")
    private String mRoadAddressName = "";
    @Expose
    @SerializedName("x")
    private String mLongitude = "";
    @Expose
    @SerializedName("y")
    private String mLatitude = "";
}
