/*
 * Holds a home hub event result that Gson maps to the JSON keys result, description and event;
 * @Keep stops code shrinking from removing or renaming it.
 */
package com.samsung.android.libcalendar.platform.bixby.json;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.libcalendar.common.bixby.json.datetime.DateTimeBixbyJson;
import com.samsung.android.libcalendar.platform.bixby.json.event.Event;

import java.util.List;

@Keep
class HomeHubEventResultInfo implements DateTimeBixbyJson {
    private static final String RESULT_FAILURE = "failure";
    @SerializedName("result")
    private String mResult;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("event")
    private List<Event> mEventList;

    public HomeHubEventResultInfo(String result, String description, List<Event> eventList) {
        // A result of "fail" is stored as "failure"; any other value, null included, is kept as
        // given.
        this.mResult = "fail".equals(result) ? RESULT_FAILURE : result;
        this.mDescription = description;
        this.mEventList = eventList;
    }
}
