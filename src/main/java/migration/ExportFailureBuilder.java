package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.ExportFailure;

/** Builder of elderix.v1.ExportFailure (protobuf lite): merges messages or their bytes and builds a new one. */
public final class ExportFailureBuilder extends GeneratedMessageLite.Builder<ExportFailure, ExportFailureBuilder> {
    public ExportFailureBuilder(ExportFailure defaultInstance) {
        super(defaultInstance);
    }
}
