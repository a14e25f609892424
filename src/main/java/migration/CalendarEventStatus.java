/*
 * Lists the status values of an elderix.v1 calendar event with their wire numbers 0 to 4.
 * forNumber maps a number back to its constant, and internalGetValueMap hands that lookup to the
 * protobuf lite runtime as an EnumLiteMap.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarEventStatus of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarEventStatus implements Internal.EnumLite {
    CALENDAR_EVENT_STATUS_UNSPECIFIED(0),
    CALENDAR_EVENT_STATUS_NONE(1),
    CALENDAR_EVENT_STATUS_CONFIRMED(2),
    CALENDAR_EVENT_STATUS_TENTATIVE(3),
    CALENDAR_EVENT_STATUS_CANCELED(4),
    UNRECOGNIZED(-1);

    private final int value;

    CalendarEventStatus(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            // UNRECOGNIZED carries no real number, so getNumber throws instead of returning -1.
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static CalendarEventStatus forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_EVENT_STATUS_UNSPECIFIED;
            case 1: return CALENDAR_EVENT_STATUS_NONE;
            case 2: return CALENDAR_EVENT_STATUS_CONFIRMED;
            case 3: return CALENDAR_EVENT_STATUS_TENTATIVE;
            case 4: return CALENDAR_EVENT_STATUS_CANCELED;
            // Unknown numbers, for example 5, give null, and UNRECOGNIZED is never returned here.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<CalendarEventStatus> internalGetValueMap() {
        return CalendarEventStatus::forNumber;
    }
}
