package com.android.calendar.settings.helper;

/** Values of the old default-reminder rows. */
public final class ReminderConstants {
    /** The value of the last choice, "Customize": it opens the custom reminder dialog instead of being stored. */
    public static final String CUSTOM = "custom";

    private ReminderConstants() {
    }
}
