package com.android.calendar.settings.preference;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A switch row about the calendar's own services (its notifications, its weather forecast) that the
 * voice assistant can turn on or off like the other state rows.
 */
public abstract class CalendarStatePreference extends TimeZoneStatePreference {

    public CalendarStatePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
