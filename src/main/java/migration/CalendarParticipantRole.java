/*
 * Lists the roles a participant can have in an elderix.v1 calendar event, with wire numbers 0 to
 * 4. forNumber maps a number back to a role, and internalGetValueMap passes that lookup to the
 * protobuf lite runtime as an EnumLiteMap.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarParticipantRole of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarParticipantRole implements Internal.EnumLite {
    CALENDAR_PARTICIPANT_ROLE_UNSPECIFIED(0),
    CALENDAR_PARTICIPANT_ROLE_REQUIRED(1),
    CALENDAR_PARTICIPANT_ROLE_OPTIONAL(2),
    CALENDAR_PARTICIPANT_ROLE_CHAIR(3),
    CALENDAR_PARTICIPANT_ROLE_NON_PARTICIPANT(4),
    UNRECOGNIZED(-1);

    private final int value;

    CalendarParticipantRole(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        // Only UNRECOGNIZED throws here, and every other role returns the number it was built
        // with.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static CalendarParticipantRole forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_PARTICIPANT_ROLE_UNSPECIFIED;
            case 1: return CALENDAR_PARTICIPANT_ROLE_REQUIRED;
            case 2: return CALENDAR_PARTICIPANT_ROLE_OPTIONAL;
            case 3: return CALENDAR_PARTICIPANT_ROLE_CHAIR;
            case 4: return CALENDAR_PARTICIPANT_ROLE_NON_PARTICIPANT;
            // For 5 or above, or any negative number, the result is null.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<CalendarParticipantRole> internalGetValueMap() {
        return CalendarParticipantRole::forNumber;
    }
}
