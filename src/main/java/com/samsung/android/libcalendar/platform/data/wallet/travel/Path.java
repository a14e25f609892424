/*
 * Holds a route's departure and destination, filled by Gson from the JSON keys "from" and "to".
 */
package com.samsung.android.libcalendar.platform.data.wallet.travel;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Keep
public class Path implements Serializable {
    @Expose
    @SerializedName("from")
    private String mFrom = "";

    @Expose
    @SerializedName("to")
    private String mTo = "";

    public String getDeparture() {
        return mFrom;
    }

    public String getDestination() {
        return mTo;
    }
}
