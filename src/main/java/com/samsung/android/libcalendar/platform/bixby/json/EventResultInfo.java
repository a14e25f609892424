/*
 * Carries the outcome of an event action as JSON: a result string, a description, the matched
 * events under the key "event", and the app version.
 */
package com.samsung.android.libcalendar.platform.bixby.json;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.libcalendar.platform.bixby.json.event.Event;

import java.util.List;

import result.JsonResult;

@Keep
public class EventResultInfo implements JsonResult {
    @SerializedName("appVersion")
    private String mAppVersion;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("event")
    private List<Event> mEventList;
    @SerializedName("result")
    private String mResult;

    public EventResultInfo(String result, String description, List<Event> eventList, String appVersion) {
        this.mResult = result;
        this.mDescription = description;
        // Keeps the caller's list itself rather than a copy, so changes made to it before
        // serialization show up in the output.
        this.mEventList = eventList;
        this.mAppVersion = appVersion;
    }
}
