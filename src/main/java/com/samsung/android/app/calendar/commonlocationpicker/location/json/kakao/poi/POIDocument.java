package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.address.AddressDocument;

/** One place of a keyword search answer: its id, name and road address, besides an address document's address and position. */
public class POIDocument extends AddressDocument {
    @Expose
    @SerializedName("id")
    private String mId = "";
    @Expose
    @SerializedName("place_name")
    private String mPlaceName = "";
    @Expose
    @SerializedName("road_address_name")
    private String mRoadAddressName = "";

    public String getId() {
        return mId;
    }

    public String getPlaceName() {
        return mPlaceName;
    }

    public String getRoadAddressName() {
        return mRoadAddressName;
    }
}
