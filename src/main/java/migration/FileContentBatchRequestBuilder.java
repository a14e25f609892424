package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.FileContentBatchRequest;

/** Builder of elderix.v1.FileContentBatchRequest (protobuf lite): merges messages or their bytes and builds a new one. */
public final class FileContentBatchRequestBuilder extends GeneratedMessageLite.Builder<FileContentBatchRequest, FileContentBatchRequestBuilder> {
    public FileContentBatchRequestBuilder(FileContentBatchRequest defaultInstance) {
        super(defaultInstance);
    }
}
