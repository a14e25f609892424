package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.FileContentResponse;

/** Builder of elderix.v1.FileContentResponse (protobuf lite): merges messages or their bytes and builds a new one. */
public final class FileContentResponseBuilder extends GeneratedMessageLite.Builder<FileContentResponse, FileContentResponseBuilder> {
    public FileContentResponseBuilder(FileContentResponse defaultInstance) {
        super(defaultInstance);
    }
}
