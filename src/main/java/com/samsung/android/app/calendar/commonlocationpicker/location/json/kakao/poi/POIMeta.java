package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.address.Meta;

/** The paging part of a keyword search answer (as an address search's), with the region the keyword was read as. */
public class POIMeta extends Meta {
    @Expose
    @SerializedName("same_name")
    private SameName mSameName;
}
