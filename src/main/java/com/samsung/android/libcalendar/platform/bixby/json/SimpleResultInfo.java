/*
 * The smallest reply shape: a result string and a description, serialized by Gson under "result"
 * and "description".
 */
package com.samsung.android.libcalendar.platform.bixby.json;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import result.JsonResult;

@Keep
public class SimpleResultInfo implements JsonResult {
    @SerializedName("description")
    private String mDescription;
    @SerializedName("result")
    private String mResult;

    public SimpleResultInfo(String result, String description) {
        this.mResult = result;
        this.mDescription = description;
    }
}
