/*
 * Maps the file content states (unspecified, local, cloud) to protobuf wire numbers and back, with
 * forNumber served to the lite runtime through internalGetValueMap.
 */
package migration;

import com.google.protobuf.Internal;

/** Protobuf enum FileContentState of the elderix.v1 messages (lite runtime); UNRECOGNIZED stands for a number this build does not know. */
public enum FileContentState implements Internal.EnumLite {
    FILE_CONTENT_STATE_UNSPECIFIED(0),
    FILE_CONTENT_STATE_LOCAL(1),
    FILE_CONTENT_STATE_CLOUD(2),
    UNRECOGNIZED(-1);

    private final int value;

    FileContentState(int value) {
        this.value = value;
    }

    @Override
    public int getNumber() {
        // Throws for UNRECOGNIZED rather than handing out its -1 as if it were a real number.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * Only 0, 1 and 2 decode; e.g. forNumber(3) returns null.
     */
    public static FileContentState forNumber(int value) {
        switch (value) {
            case 0: return FILE_CONTENT_STATE_UNSPECIFIED;
            case 1: return FILE_CONTENT_STATE_LOCAL;
            case 2: return FILE_CONTENT_STATE_CLOUD;
            default: return null;
        }
    }

    public static Internal.EnumLiteMap<FileContentState> internalGetValueMap() {
        return FileContentState::forNumber;
    }
}
