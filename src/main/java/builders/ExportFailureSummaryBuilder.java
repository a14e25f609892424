package builders;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.ExportFailureSummary;

/** Builder of elderix.v1.ExportFailureSummary (protobuf lite): merges messages or their bytes and builds a new one. */
public final class ExportFailureSummaryBuilder extends GeneratedMessageLite.Builder<ExportFailureSummary, ExportFailureSummaryBuilder> {
    public ExportFailureSummaryBuilder(ExportFailureSummary defaultInstance) {
        super(defaultInstance);
    }
}
