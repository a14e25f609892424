package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.Alarm;

import annotation.JsonField;

public class AlarmMessage extends Message {
    @JsonField
    public Alarm alarm;
    @JsonField
    public Long dismissEventId;

    /**
     * toString leaves out dismissEventId, so logs never show it.
     */
    @Override
    public String toString() {
        return "AlarmMessage{" +
                "alarm=" + alarm +
                ", type='" + type + '\'' +
                '}';
    }
}
