package com.android.calendar.settings.helper;

/**
 * What the custom reminder dialog shows first: for timed events 15 minutes, for all-day events
 * 1 day (units are the positions of reminder_custom_units: 0 minutes, 1 hours, 2 days).
 */
public final class CustomReminderDefaults {
    public static final int UNIT_MINUTES = 0;
    public static final int UNIT_HOURS = 1;
    public static final int UNIT_DAYS = 2;

    private CustomReminderDefaults() {
    }

    public static int getCustomValue(boolean allDay) {
        return allDay ? 1 : 15;
    }

    public static int getCustomUnit(boolean allDay) {
        return allDay ? UNIT_DAYS : UNIT_MINUTES;
    }

    /** Minutes before the event of a count in a unit. */
    public static int toMinutes(int value, int unit) {
        switch (unit) {
            case UNIT_HOURS:
                return value * 60;
            case UNIT_DAYS:
                return value * 1440;
            default:
                return value;
        }
    }
}
