/*
 * Holiday payload wrapping one list of holidays; this field is the only one marked for Gson.
 */
package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.Holiday;

import java.util.List;

import com.google.gson.annotations.Expose;

public class HolidayMessage extends Message {
    @Expose
    public List<Holiday> holidayList;

    /**
     * Logs the list size rather than every holiday, so an empty list shows 0 and a missing one
     * shows null.
     */
    @Override
    public String toString() {
        return "HolidayMessage{" +
                "holidayList=" + (holidayList == null ? "null" : holidayList.size()) +
                ", type='" + type + '\'' +
                '}';
    }
}
