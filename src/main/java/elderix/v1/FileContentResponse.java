package elderix.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import migration.ExportFailureBuilder;
import migration.FileContentResponseBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FileContentResponse extends GeneratedMessageLite<FileContentResponse, FileContentResponseBuilder> implements MessageLiteOrBuilder {
    private static final FileContentResponse DEFAULT_INSTANCE;
    public static final int EXPORT_FAILURE_FIELD_NUMBER = 2;
    public static final int IDENTIFIER_FIELD_NUMBER = 1;
    private static volatile Parser<FileContentResponse> PARSER;
    private int bitField0_;
    private ExportFailure exportFailure_;
    private ByteString identifier_ = ByteString.EMPTY;

    private FileContentResponse() {
    }

    static {
        FileContentResponse fileContentResponse = new FileContentResponse();
        DEFAULT_INSTANCE = fileContentResponse;
        GeneratedMessageLite.registerDefaultInstance(FileContentResponse.class, fileContentResponse);
    }

    public static FileContentResponse defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public ByteString getIdentifier() {
        return this.identifier_;
    }

    public boolean hasIdentifier() {
        return (this.bitField0_ & 1) != 0;
    }

    private void setIdentifier(ByteString value) {
        value.getClass();
        this.bitField0_ |= 1;
        this.identifier_ = value;
    }

    private void clearIdentifier() {
        this.bitField0_ &= -2;
        this.identifier_ = getDefaultInstance().getIdentifier();
    }

    public ExportFailure getExportFailure() {
        ExportFailure exportFailure = this.exportFailure_;
        return exportFailure == null ? ExportFailure.getDefaultInstance() : exportFailure;
    }

    public boolean hasExportFailure() {
        return (this.bitField0_ & 2) != 0;
    }

    private void setExportFailure(ExportFailure value) {
        value.getClass();
        this.exportFailure_ = value;
        this.bitField0_ |= 2;
    }

    private void mergeExportFailure(ExportFailure value) {
        value.getClass();
        ExportFailure exportFailure = this.exportFailure_;
        if (exportFailure == null || exportFailure == ExportFailure.getDefaultInstance()) {
            this.exportFailure_ = value;
        } else {
            this.exportFailure_ = (ExportFailure) ((ExportFailureBuilder) ExportFailure.newBuilder(this.exportFailure_).mergeFrom(value)).buildPartial();
        }
        this.bitField0_ |= 2;
    }

    private void clearExportFailure() {
        this.exportFailure_ = null;
        this.bitField0_ &= -3;
    }

    public static FileContentResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentResponse parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentResponse parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentResponse parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentResponseBuilder newBuilder() {
        return (FileContentResponseBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FileContentResponseBuilder newBuilder(FileContentResponse prototype) {
        return (FileContentResponseBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<FileContentResponse> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FileContentResponse();
            case NEW_BUILDER:
                return new FileContentResponseBuilder(defaultInstance());
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0002\0\u0001\u0001\u0002\u0002\0\0\0\u0001\u100a\0\u0002\u1009\u0001", new Object[]{"bitField0_", "identifier_", "exportFailure_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FileContentResponse> tmp = PARSER;
                if (tmp == null) {
                    synchronized (FileContentResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                    tmp = parser;
                }
                return tmp;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static FileContentResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FileContentResponse> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
