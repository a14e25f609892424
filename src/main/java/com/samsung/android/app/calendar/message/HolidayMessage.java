package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.Holiday;

import java.util.List;

import annotation.JsonField;

public class HolidayMessage extends Message {
    @JsonField
    public List<Holiday> holidayList;

    @Override
    public String toString() {
        // Logs only the list size, or "null" when the list is absent.
        return "HolidayMessage{" +
                "holidayList=" + (holidayList == null ? "null" : holidayList.size()) +
                ", type='" + type + '\'' +
                '}';
    }
}
