/*
 * Lists the availability values an elderix.v1 calendar event can carry, each tied to its wire
 * number 0 to 5. forNumber turns a wire number back into a constant. internalGetValueMap exposes
 * that same lookup as the EnumLiteMap the protobuf lite runtime reads enum fields through.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarEventAvailability of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarEventAvailability implements Internal.EnumLite {
    CALENDAR_EVENT_AVAILABILITY_UNSPECIFIED(0),
    CALENDAR_EVENT_AVAILABILITY_NOT_SUPPORTED(1),
    CALENDAR_EVENT_AVAILABILITY_BUSY(2),
    CALENDAR_EVENT_AVAILABILITY_FREE(3),
    CALENDAR_EVENT_AVAILABILITY_TENTATIVE(4),
    CALENDAR_EVENT_AVAILABILITY_UNAVAILABLE(5),
    UNRECOGNIZED(-1);

    private final int value;

    CalendarEventAvailability(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        // Asking the number of UNRECOGNIZED throws, so -1 never comes out of getNumber.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static CalendarEventAvailability forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_EVENT_AVAILABILITY_UNSPECIFIED;
            case 1: return CALENDAR_EVENT_AVAILABILITY_NOT_SUPPORTED;
            case 2: return CALENDAR_EVENT_AVAILABILITY_BUSY;
            case 3: return CALENDAR_EVENT_AVAILABILITY_FREE;
            case 4: return CALENDAR_EVENT_AVAILABILITY_TENTATIVE;
            case 5: return CALENDAR_EVENT_AVAILABILITY_UNAVAILABLE;
            // Numbers outside 0 to 5, such as 6 or -1, give null rather than UNRECOGNIZED.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<CalendarEventAvailability> internalGetValueMap() {
        return CalendarEventAvailability::forNumber;
    }
}
