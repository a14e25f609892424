/*
 * Maps recurrence frequency wire numbers to constants and back; internalGetValueMap hands
 * forNumber to the protobuf lite runtime as its lookup.
 */
package calendar;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarRecurrenceFrequency of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarRecurrenceFrequency implements Internal.EnumLite {
    CALENDAR_RECURRENCE_FREQUENCY_UNSPECIFIED(0),
    CALENDAR_RECURRENCE_FREQUENCY_DAILY(1),
    CALENDAR_RECURRENCE_FREQUENCY_WEEKLY(2),
    CALENDAR_RECURRENCE_FREQUENCY_MONTHLY(3),
    CALENDAR_RECURRENCE_FREQUENCY_YEARLY(4),
    UNRECOGNIZED(-1);

    private final int value;

    CalendarRecurrenceFrequency(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        // UNRECOGNIZED carries -1 only as a marker, so asking for its number throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static CalendarRecurrenceFrequency forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_RECURRENCE_FREQUENCY_UNSPECIFIED;
            case 1: return CALENDAR_RECURRENCE_FREQUENCY_DAILY;
            case 2: return CALENDAR_RECURRENCE_FREQUENCY_WEEKLY;
            case 3: return CALENDAR_RECURRENCE_FREQUENCY_MONTHLY;
            case 4: return CALENDAR_RECURRENCE_FREQUENCY_YEARLY;
            // Unknown numbers give null rather than UNRECOGNIZED; for example forNumber(5) returns
            // null, which callers must handle.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<CalendarRecurrenceFrequency> internalGetValueMap() {
        return CalendarRecurrenceFrequency::forNumber;
    }
}
