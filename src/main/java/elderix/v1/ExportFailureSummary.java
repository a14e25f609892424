package elderix.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import builders.ExportFailureSummaryBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ExportFailureSummary extends GeneratedMessageLite<ExportFailureSummary, ExportFailureSummaryBuilder> implements MessageLiteOrBuilder {
    public static final int FAILED_ITEM_COUNT_FIELD_NUMBER = 2;
    public static final int FAILURE_MESSAGES_FIELD_NUMBER = 3;
    private static final ExportFailureSummary DEFAULT_INSTANCE;
    private static volatile Parser<ExportFailureSummary> PARSER;
    public static final int UNTRANSFERABLE_ITEM_COUNT_FIELD_NUMBER = 1;
    private int bitField0_;
    private long failedItemCount_;
    private Internal.ProtobufList<String> failureMessages_ = emptyProtobufList();
    private long untransferableItemCount_;

    private ExportFailureSummary() {
    }

    public static void addUnknownErrorMessage(ExportFailureSummary exportFailureSummary) {
        exportFailureSummary.addFailureMessages("Unknown Error");
    }

    private void addAllFailureMessages(Iterable<String> iterable) {
        ensureFailureMessagesIsMutable();
        AbstractMessageLite.addAll(iterable, this.failureMessages_);
    }

    private void addFailureMessages(String str) {
        str.getClass();
        ensureFailureMessagesIsMutable();
        this.failureMessages_.add(str);
    }

    private void addFailureMessagesBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        ensureFailureMessagesIsMutable();
        this.failureMessages_.add(byteString.toStringUtf8());
    }

    public static void withFailedItemCount(ExportFailureSummary exportFailureSummary, long count) {
        exportFailureSummary.setFailedItemCount(count);
    }

    public static ExportFailureSummary defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearFailedItemCount() {
        this.bitField0_ &= -3;
        this.failedItemCount_ = 0;
    }

    private void clearFailureMessages() {
        this.failureMessages_ = emptyProtobufList();
    }

    private void clearUntransferableItemCount() {
        this.bitField0_ &= -2;
        this.untransferableItemCount_ = 0;
    }

    private void ensureFailureMessagesIsMutable() {
        Internal.ProtobufList<String> protobufList = this.failureMessages_;
        if (!protobufList.isModifiable()) {
            this.failureMessages_ = GeneratedMessageLite.mutableCopy(protobufList);
        }
    }

    public static ExportFailureSummary getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ExportFailureSummary> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setFailedItemCount(long failedItemCount_) {
        this.bitField0_ |= 2;
        this.failedItemCount_ = failedItemCount_;
    }

    private void setFailureMessages(int i, String str) {
        str.getClass();
        ensureFailureMessagesIsMutable();
        this.failureMessages_.set(i, str);
    }

    private void setUntransferableItemCount(long untransferableItemCount_) {
        this.bitField0_ |= 1;
        this.untransferableItemCount_ = untransferableItemCount_;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke state, Object other, Object other2) {
        switch (state) {
            case NEW_MUTABLE_INSTANCE:
                return new ExportFailureSummary();
            case NEW_BUILDER:
                return new ExportFailureSummaryBuilder(defaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "untransferableItemCount_", "failedItemCount_", "failureMessages_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0003\0\u0001\u0001\u0003\u0003\0\u0001\0\u0001\u1003\0\u0002\u1003\u0001\u0003\u021a", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ExportFailureSummary.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public long getFailedItemCount() {
        return this.failedItemCount_;
    }

    public String getFailureMessages(int i) {
        return (String) this.failureMessages_.get(i);
    }

    public ByteString getFailureMessagesBytes(int index) {
        return ByteString.copyFromUtf8((String) this.failureMessages_.get(index));
    }

    public int getFailureMessagesCount() {
        return this.failureMessages_.size();
    }

    public List<String> getFailureMessagesList() {
        return this.failureMessages_;
    }

    public long getUntransferableItemCount() {
        return this.untransferableItemCount_;
    }

    public boolean hasFailedItemCount() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasUntransferableItemCount() {
        return (this.bitField0_ & 1) != 0;
    }

    static {
        ExportFailureSummary exportFailureSummary = new ExportFailureSummary();
        DEFAULT_INSTANCE = exportFailureSummary;
        GeneratedMessageLite.registerDefaultInstance(ExportFailureSummary.class, exportFailureSummary);
    }

    public static ExportFailureSummaryBuilder newBuilder() {
        return (ExportFailureSummaryBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ExportFailureSummaryBuilder newBuilder(ExportFailureSummary prototype) {
        return (ExportFailureSummaryBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ExportFailureSummary parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ExportFailureSummary) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ExportFailureSummary parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExportFailureSummary) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ExportFailureSummary parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExportFailureSummary parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExportFailureSummary parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExportFailureSummary parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExportFailureSummary parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExportFailureSummary parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExportFailureSummary parseFrom(InputStream inputStream) throws IOException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ExportFailureSummary parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ExportFailureSummary parseFrom(CodedInputStream input) throws IOException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ExportFailureSummary parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExportFailureSummary) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
