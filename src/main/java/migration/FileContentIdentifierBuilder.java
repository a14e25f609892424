package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.FileContentIdentifier;

/** Builder of elderix.v1.FileContentIdentifier (protobuf lite): merges messages or their bytes and builds a new one. */
public final class FileContentIdentifierBuilder extends GeneratedMessageLite.Builder<FileContentIdentifier, FileContentIdentifierBuilder> {
    public FileContentIdentifierBuilder(FileContentIdentifier defaultInstance) {
        super(defaultInstance);
    }
}
