/*
 * Holds a pair of color strings for dark and light display, read from the "dark" and "light" keys.
 */
package com.samsung.android.libcalendar.platform.data.wallet;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@Keep
public class WalletColor {
    /**
     * Both default to an empty string, so a missing key yields an empty string rather than null.
     */
    @Expose
    @SerializedName("dark")
    private String mDarkColor = "";
    @Expose
    @SerializedName("light")
    private String mLightColor = "";

    public String getDarkColor() {
        return this.mDarkColor;
    }

    public String getLightColor() {
        return this.mLightColor;
    }
}
