/*
 * Gson model of an answer's paging counts and last-page flag.
 */
package com.samsung.android.app.calendar.commonlocationpicker.location.json.kakao.address;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/** The paging part of an address search answer. */
public class Meta {
    @Expose
    @SerializedName("total_count")
    private int mTotalCount;
    @Expose
    @SerializedName("pageable_count")
    private int mPageableCount;
    /**
     * Starts true, so an answer without the key reads as the last page.
     */
    @Expose
    @SerializedName("is_end")
    private boolean mIsEnd = true;
}
