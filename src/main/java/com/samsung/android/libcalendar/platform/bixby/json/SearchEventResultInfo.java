/*
 * Extends the event result with an "eventAlert" flag for search replies. Gson writes the inherited
 * fields alongside it in one JSON object.
 */
package com.samsung.android.libcalendar.platform.bixby.json;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.samsung.android.libcalendar.platform.bixby.json.event.Event;

import java.util.List;

@Keep
public class SearchEventResultInfo extends EventResultInfo {
    @SerializedName("eventAlert")
    private Boolean mEventAlert;

    public SearchEventResultInfo(String result, String description, List<Event> eventList, String appVersion, Boolean eventAlert) {
        super(result, description, eventList, appVersion);
        this.mEventAlert = eventAlert;
    }
}
