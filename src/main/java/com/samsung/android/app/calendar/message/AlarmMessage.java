/*
 * Alarm payload carrying an alarm and the nullable id of an event whose alert was dismissed; both
 * fields are marked for Gson.
 */
package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.Alarm;

import com.google.gson.annotations.Expose;

public class AlarmMessage extends Message {
    @Expose
    public Alarm alarm;
    @Expose
    public Long dismissEventId;

    /**
     * Log text lists only the alarm and the type.
     */
    @Override
    public String toString() {
        return "AlarmMessage{" +
                "alarm=" + alarm +
                ", type='" + type + '\'' +
                '}';
    }
}
