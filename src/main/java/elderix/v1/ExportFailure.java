package elderix.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import migration.ExportFailureBuilder;
import migration.FailureState;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class ExportFailure extends GeneratedMessageLite<ExportFailure, ExportFailureBuilder> implements MessageLiteOrBuilder {
    public static final int FAILURE_MESSAGE_FIELD_NUMBER = 2;
    public static final int FAILURE_STATE_FIELD_NUMBER = 1;
    private static final ExportFailure DEFAULT_INSTANCE;
    private static volatile Parser<ExportFailure> PARSER;
    private int bitField0_;
    private int failureState_;
    private String failureMessage_ = "";

    private ExportFailure() {
    }

    public static ExportFailure defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearFailureMessage() {
        this.bitField0_ &= -3;
        this.failureMessage_ = getDefaultInstance().getFailureMessage();
    }

    private void clearFailureState() {
        this.bitField0_ &= -2;
        this.failureState_ = 0;
    }

    public static ExportFailure getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<ExportFailure> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setFailureMessage(String failureMessage_) {
        failureMessage_.getClass();
        this.bitField0_ |= 2;
        this.failureMessage_ = failureMessage_;
    }

    private void setFailureMessageBytes(ByteString byteString) {
        AbstractMessageLite.checkByteStringIsUtf8(byteString);
        this.failureMessage_ = byteString.toStringUtf8();
        this.bitField0_ |= 2;
    }

    private void setFailureState(FailureState failureState) {
        this.failureState_ = failureState.getNumber();
        this.bitField0_ |= 1;
    }

    private void setFailureStateValue(int i) {
        this.bitField0_ |= 1;
        this.failureState_ = i;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke state, Object other, Object other2) {
        switch (state) {
            case NEW_MUTABLE_INSTANCE:
                return new ExportFailure();
            case NEW_BUILDER:
                return new ExportFailureBuilder(defaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "failureState_", "failureMessage_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u100c\0\u0002\u1208\u0001", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (ExportFailure.class) {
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

    public String getFailureMessage() {
        return this.failureMessage_;
    }

    public ByteString getFailureMessageBytes() {
        return ByteString.copyFromUtf8(this.failureMessage_);
    }

    public FailureState getFailureState() {
        FailureState failureState;
        int i = this.failureState_;
        if (i == 0) {
            failureState = FailureState.EXPORT_FAILURE_STATE_UNSPECIFIED;
        } else if (i == 1) {
            failureState = FailureState.EXPORT_FAILURE_STATE_UNTRANSFERABLE;
        } else if (i == 2) {
            failureState = FailureState.EXPORT_FAILURE_STATE_EXPORT_FAILED;
        } else if (i != 3) {
            failureState = null;
        } else {
            failureState = FailureState.EXPORT_FAILURE_STATE_CLOUD_FILE_CONTENT;
        }
        return failureState == null ? FailureState.UNRECOGNIZED : failureState;
    }

    public int getFailureStateValue() {
        return this.failureState_;
    }

    public boolean hasFailureMessage() {
        return (this.bitField0_ & 2) != 0;
    }

    public boolean hasFailureState() {
        return (this.bitField0_ & 1) != 0;
    }

    static {
        ExportFailure exportFailure = new ExportFailure();
        DEFAULT_INSTANCE = exportFailure;
        GeneratedMessageLite.registerDefaultInstance(ExportFailure.class, exportFailure);
    }

    public static ExportFailureBuilder newBuilder() {
        return (ExportFailureBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ExportFailureBuilder newBuilder(ExportFailure prototype) {
        return (ExportFailureBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static ExportFailure parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (ExportFailure) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ExportFailure parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExportFailure) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ExportFailure parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExportFailure parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExportFailure parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExportFailure parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExportFailure parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static ExportFailure parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static ExportFailure parseFrom(InputStream inputStream) throws IOException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static ExportFailure parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static ExportFailure parseFrom(CodedInputStream input) throws IOException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static ExportFailure parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (ExportFailure) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
