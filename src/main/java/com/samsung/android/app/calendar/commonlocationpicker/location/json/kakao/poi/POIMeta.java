package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.poi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The paging part of a keyword search answer, with the region the keyword was read as. */
public class POIMeta {
    @Expose
    @SerializedName("total_count")
    private int mTotalCount;
    @Expose
    @SerializedName("pageable_count")
    private int mPageableCount;
    @Expose
    @SerializedName("is_end")
    private boolean mIsEnd = true;
    @Expose
    @SerializedName("same_name")
    private SameName mSameName;
}
