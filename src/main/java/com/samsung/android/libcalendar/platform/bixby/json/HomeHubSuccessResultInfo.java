/*
 * Carries a result string and an event list that Gson maps to the keys result and event; unlike
 * the event result holder, it has no description and keeps the result exactly as passed.
 */
package com.samsung.android.libcalendar.platform.bixby.json;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.libcalendar.common.bixby.json.datetime.DateTimeBixbyJson;
import com.samsung.android.libcalendar.platform.bixby.json.event.Event;

import java.util.List;

@Keep
class HomeHubSuccessResultInfo implements DateTimeBixbyJson {
    @SerializedName("result")
    private String mResult;
    @SerializedName("event")
    private List<Event> mEventList;

    public HomeHubSuccessResultInfo(String result, List<Event> eventList) {
        this.mResult = result;
        this.mEventList = eventList;
    }
}
