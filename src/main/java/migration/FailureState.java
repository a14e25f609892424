/*
 * Maps the export failure states to their protobuf wire numbers and back; forNumber is the
 * decoding side, and internalGetValueMap exposes it to the protobuf lite runtime as an
 * EnumLiteMap.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum FailureState of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum FailureState implements Internal.EnumLite {
    EXPORT_FAILURE_STATE_UNSPECIFIED(0),
    EXPORT_FAILURE_STATE_UNTRANSFERABLE(1),
    EXPORT_FAILURE_STATE_EXPORT_FAILED(2),
    EXPORT_FAILURE_STATE_CLOUD_FILE_CONTENT(3),
    UNRECOGNIZED(-1);

    private final int value;

    FailureState(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        // UNRECOGNIZED has no wire number, so asking for one throws instead of returning -1.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Only 0 to 3 decode; any other number, such as 4 or -1, yields null.
     */
    public static FailureState forNumber(int value) {
        switch (value) {
            case 0: return EXPORT_FAILURE_STATE_UNSPECIFIED;
            case 1: return EXPORT_FAILURE_STATE_UNTRANSFERABLE;
            case 2: return EXPORT_FAILURE_STATE_EXPORT_FAILED;
            case 3: return EXPORT_FAILURE_STATE_CLOUD_FILE_CONTENT;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<FailureState> internalGetValueMap() {
        return FailureState::forNumber;
    }
}
