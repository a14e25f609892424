/*
 * Holds a terminal's name and gate, filled by Gson from the JSON keys "name" and "gate".
 */
package com.samsung.android.libcalendar.platform.data.wallet.travel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Terminal implements Serializable {
    @Expose
    @SerializedName("name")
    private String mName = "";

    @Expose
    @SerializedName("gate")
    private String mGate = "";

    public String getGate() {
        return mGate;
    }

    public String getName() {
        return mName;
    }
}
