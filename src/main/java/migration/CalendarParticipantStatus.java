/*
 * Lists the response states of an elderix.v1 calendar participant, from pending to in process,
 * with wire numbers 0 to 7. forNumber maps a number back to its constant. internalGetValueMap
 * lends that lookup to the protobuf lite runtime as an EnumLiteMap whose findValueByNumber calls
 * forNumber.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum CalendarParticipantStatus of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum CalendarParticipantStatus implements Internal.EnumLite {
    CALENDAR_PARTICIPANT_STATUS_UNSPECIFIED(0),
    CALENDAR_PARTICIPANT_STATUS_PENDING(1),
    CALENDAR_PARTICIPANT_STATUS_ACCEPTED(2),
    CALENDAR_PARTICIPANT_STATUS_DECLINED(3),
    CALENDAR_PARTICIPANT_STATUS_TENTATIVE(4),
    CALENDAR_PARTICIPANT_STATUS_DELEGATED(5),
    CALENDAR_PARTICIPANT_STATUS_COMPLETED(6),
    CALENDAR_PARTICIPANT_STATUS_IN_PROCESS(7),
    /**
     * UNRECOGNIZED's -1 is only a marker: forNumber(-1) gives null, and getNumber on it throws.
     */
    UNRECOGNIZED(-1);

    private final int value;

    CalendarParticipantStatus(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        if (this == UNRECOGNIZED) {
            // Throwing here means no caller can read -1 as a status number.
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    public static CalendarParticipantStatus forNumber(int value) {
        switch (value) {
            case 0: return CALENDAR_PARTICIPANT_STATUS_UNSPECIFIED;
            case 1: return CALENDAR_PARTICIPANT_STATUS_PENDING;
            case 2: return CALENDAR_PARTICIPANT_STATUS_ACCEPTED;
            case 3: return CALENDAR_PARTICIPANT_STATUS_DECLINED;
            case 4: return CALENDAR_PARTICIPANT_STATUS_TENTATIVE;
            case 5: return CALENDAR_PARTICIPANT_STATUS_DELEGATED;
            case 6: return CALENDAR_PARTICIPANT_STATUS_COMPLETED;
            case 7: return CALENDAR_PARTICIPANT_STATUS_IN_PROCESS;
            // Any number from 8 up gives null.
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<CalendarParticipantStatus> internalGetValueMap() {
        return CalendarParticipantStatus::forNumber;
    }
}
