package com.android.calendar.settings.preference;

/**
 * The week-start row's own setting before it reads the stored one: "-1", the first day of the
 * week of the device's locale (the values are java.util.Calendar day numbers, as stored).
 */
final class WeekStartSetting {
    static final String FOLLOW_LOCALE = "-1";

    private WeekStartSetting() {
    }

    static String getValue() {
        return FOLLOW_LOCALE;
    }
}
