/*
 * Lists the first-day-of-week values of the elderix.v1 calendar messages: 0 unspecified, then
 * Sunday 1 through Saturday 7 in week order. forNumber maps a wire number back to its constant,
 * and internalGetValueMap gives the protobuf lite runtime that lookup as an EnumLiteMap.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarFirstDayOfWeek of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarFirstDayOfWeek implements Internal.EnumLite {
    CALENDAR_FIRST_DAY_OF_WEEK_UNSPECIFIED(0),
    /**
     * Sunday to Saturday take 1 to 7, the same numbers java.util.Calendar uses for SUNDAY to
     * SATURDAY.
     */
    CALENDAR_FIRST_DAY_OF_WEEK_SUNDAY(1),
    CALENDAR_FIRST_DAY_OF_WEEK_MONDAY(2),
    CALENDAR_FIRST_DAY_OF_WEEK_TUESDAY(3),
    CALENDAR_FIRST_DAY_OF_WEEK_WEDNESDAY(4),
    CALENDAR_FIRST_DAY_OF_WEEK_THURSDAY(5),
    CALENDAR_FIRST_DAY_OF_WEEK_FRIDAY(6),
    CALENDAR_FIRST_DAY_OF_WEEK_SATURDAY(7),
    UNRECOGNIZED(-1);

    private final int value;

    CalendarFirstDayOfWeek(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        // UNRECOGNIZED has no number of its own, so asking for one throws.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static CalendarFirstDayOfWeek forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_FIRST_DAY_OF_WEEK_UNSPECIFIED;
            case 1: return CALENDAR_FIRST_DAY_OF_WEEK_SUNDAY;
            case 2: return CALENDAR_FIRST_DAY_OF_WEEK_MONDAY;
            case 3: return CALENDAR_FIRST_DAY_OF_WEEK_TUESDAY;
            case 4: return CALENDAR_FIRST_DAY_OF_WEEK_WEDNESDAY;
            case 5: return CALENDAR_FIRST_DAY_OF_WEEK_THURSDAY;
            case 6: return CALENDAR_FIRST_DAY_OF_WEEK_FRIDAY;
            case 7: return CALENDAR_FIRST_DAY_OF_WEEK_SATURDAY;
            // A number past 7, or a negative one, gives null, not UNRECOGNIZED.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<CalendarFirstDayOfWeek> internalGetValueMap() {
        return CalendarFirstDayOfWeek::forNumber;
    }
}
