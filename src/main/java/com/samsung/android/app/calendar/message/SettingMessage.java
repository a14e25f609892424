/*
 * Settings payload carrying the time zone, the first day of the week and an alert type code.
 */
package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.CTimeZone;

import com.google.gson.annotations.Expose;

public class SettingMessage extends Message {
    @Expose
    public CTimeZone timeZone;
    @Expose
    public String firstDayOfWeek;
    @Expose
    public int alertType;

    /**
     * Logs every setting field along with the type.
     */
    @Override
    public String toString() {
        return "SettingMessage{" +
                "timeZone=" + timeZone +
                ", firstDayOfWeek='" + firstDayOfWeek + '\'' +
                ", alertType=" + alertType +
                ", type='" + type + '\'' +
                '}';
    }
}
