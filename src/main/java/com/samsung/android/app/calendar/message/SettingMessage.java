package com.samsung.android.app.calendar.message;

import com.samsung.android.app.calendar.data.CTimeZone;

import annotation.JsonField;

public class SettingMessage extends Message {
    @JsonField
    public CTimeZone timeZone;
    @JsonField
    public String firstDayOfWeek;
    /**
     * Primitive int, so an unset value reads as 0 rather than null.
     */
    @JsonField
    public int alertType;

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
