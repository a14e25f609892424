package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.FileContentAck;

/** Builder of elderix.v1.FileContentAck (protobuf lite): merges messages or their bytes and builds a new one. */
public final class FileContentAckBuilder extends GeneratedMessageLite.Builder<FileContentAck, FileContentAckBuilder> {
    public FileContentAckBuilder(FileContentAck defaultInstance) {
        super(defaultInstance);
    }
}
