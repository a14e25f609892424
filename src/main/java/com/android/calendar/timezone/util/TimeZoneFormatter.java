package com.android.calendar.timezone.util;

import android.content.Context;

import java.util.Locale;
import java.util.TimeZone;

/**
 * Names a time zone for the settings rows: its name in the device's language with its offset from
 * GMT at the present moment, e.g. "Korean Standard Time (GMT+09:00)".
 */
public class TimeZoneFormatter {
    private final Context context;
    private final String referenceZoneId;

    public TimeZoneFormatter(Context context, String referenceZoneId) {
        this.context = context;
        this.referenceZoneId = referenceZoneId;
    }

    public String getDisplayName(String zoneId) {
        TimeZone zone = TimeZone.getTimeZone(zoneId != null ? zoneId : referenceZoneId);
        long now = System.currentTimeMillis();
        Locale locale = context.getResources().getConfiguration().getLocales().get(0);
        int offsetMinutes = zone.getOffset(now) / 60000;
        String offset = String.format(Locale.US, "GMT%c%02d:%02d", offsetMinutes < 0 ? '-' : '+',
                Math.abs(offsetMinutes) / 60, Math.abs(offsetMinutes) % 60);
        return zone.getDisplayName(zone.inDaylightTime(new java.util.Date(now)), TimeZone.LONG, locale) + " (" + offset + ")";
    }
}
