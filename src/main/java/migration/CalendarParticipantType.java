/*
 * Maps each participant type constant to its protobuf wire number and back: getNumber encodes a
 * constant, forNumber decodes a number, and internalGetValueMap hands forNumber to the protobuf
 * lite runtime as its lookup.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarParticipantType of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarParticipantType implements Internal.EnumLite {
    CALENDAR_PARTICIPANT_TYPE_UNSPECIFIED(0),
    CALENDAR_PARTICIPANT_TYPE_PERSON(1),
    CALENDAR_PARTICIPANT_TYPE_ROOM(2),
    CALENDAR_PARTICIPANT_TYPE_RESOURCE(3),
    CALENDAR_PARTICIPANT_TYPE_GROUP(4),
    /**
     * The -1 is only a placeholder, since getNumber refuses to return it for this constant.
     */
    UNRECOGNIZED(-1);

    private final int value;

    CalendarParticipantType(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Numbers outside 0 to 4 give null, not UNRECOGNIZED; e.g. forNumber(7) returns null, so
     * callers must handle null themselves.
     */
    public static CalendarParticipantType forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_PARTICIPANT_TYPE_UNSPECIFIED;
            case 1: return CALENDAR_PARTICIPANT_TYPE_PERSON;
            case 2: return CALENDAR_PARTICIPANT_TYPE_ROOM;
            case 3: return CALENDAR_PARTICIPANT_TYPE_RESOURCE;
            case 4: return CALENDAR_PARTICIPANT_TYPE_GROUP;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<CalendarParticipantType> internalGetValueMap() {
        return CalendarParticipantType::forNumber;
    }
}
