/*
 * Gives each calendar type its wire number and back, and hands the protobuf runtime a lookup from
 * number to constant.
 */
package db0;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarType of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarType implements Internal.EnumLite {
    CALENDAR_TYPE_UNSPECIFIED(0),
    CALENDAR_TYPE_LOCAL(1),
    CALENDAR_TYPE_CAL_DAV(2),
    CALENDAR_TYPE_EXCHANGE(3),
    CALENDAR_TYPE_SUBSCRIPTION(4),
    CALENDAR_TYPE_BIRTHDAY(5),
    UNRECOGNIZED(-1);

    private final int value;

    CalendarType(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        // UNRECOGNIZED's -1 is never returned, because asking for it throws instead.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Numbers 0 to 5 map to their constants, and any other number, -1 included, gives null, so
     * UNRECOGNIZED never comes out of this method.
     */
    public static CalendarType forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_TYPE_UNSPECIFIED;
            case 1: return CALENDAR_TYPE_LOCAL;
            case 2: return CALENDAR_TYPE_CAL_DAV;
            case 3: return CALENDAR_TYPE_EXCHANGE;
            case 4: return CALENDAR_TYPE_SUBSCRIPTION;
            case 5: return CALENDAR_TYPE_BIRTHDAY;
            default: return null;
        }
    }

    /**
     * The map is forNumber itself, so it answers null for the same unknown numbers.
     */
    public static Internal.EnumLiteMap<CalendarType> internalGetValueMap() {
        return CalendarType::forNumber;
    }
}
