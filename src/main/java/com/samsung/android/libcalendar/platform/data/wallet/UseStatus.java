/*
 * Records whether a wallet item has been used and when, read from the "isUsed" and "usedDate"
 * keys.
 */
package com.samsung.android.libcalendar.platform.data.wallet;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class UseStatus {
    /**
     * Defaults to FALSE and 0 when the keys are missing, so an item without status data reads as
     * unused.
     */
    @Expose
    @SerializedName("isUsed")
    private Boolean mIsUsed = Boolean.FALSE;
    @Expose
    @SerializedName("usedDate")
    private Long mUsedDate = 0L;

    public Long getUsedDate() {
        return this.mUsedDate;
    }

    public Boolean isUsed() {
        return this.mIsUsed;
    }
}
