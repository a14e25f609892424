/*
 * Wraps a list of event results into the nested shape {"concepts": [{"values": [...]}]} for Gson.
 * @Keep stops the shrinker from renaming or removing the fields that are read by reflection.
 */
package com.samsung.android.libcalendar.platform.bixby.json;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import result.JsonResult;

@Keep
class AppStateResult implements JsonResult {
    @SerializedName("concepts")
    private List<ActionResultConcept> mConcepts;

    @Keep
    public static class ActionResultConcept implements JsonResult {
        @SerializedName("type")
        private static final String mType = "viv.calendarApp.ActionResult";
        @SerializedName("values")
        private final List<EventResultInfo> mValues;

        /**
         * The int argument is ignored; this constructor only forwards the list to the private one.
         */
        public ActionResultConcept(List list, int i) {
            this(list);
        }

        private ActionResultConcept(List<EventResultInfo> list) {
            this.mValues = list;
        }
    }

    public AppStateResult(List<EventResultInfo> list) {
        // Always builds exactly one concept that holds the whole list, so concepts has size one.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new ActionResultConcept(list, 0));
        this.mConcepts = arrayList;
    }
}
