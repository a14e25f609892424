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

import migration.FileContentBatchRequestBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class FileContentBatchRequest extends GeneratedMessageLite<FileContentBatchRequest, FileContentBatchRequestBuilder> implements MessageLiteOrBuilder {
    private static final FileContentBatchRequest DEFAULT_INSTANCE;
    public static final int IDENTIFIERS_FIELD_NUMBER = 1;
    private static volatile Parser<FileContentBatchRequest> PARSER;
    private Internal.ProtobufList<ByteString> identifiers_ = emptyProtobufList();

    private FileContentBatchRequest() {
    }

    static {
        FileContentBatchRequest fileContentBatchRequest = new FileContentBatchRequest();
        DEFAULT_INSTANCE = fileContentBatchRequest;
        GeneratedMessageLite.registerDefaultInstance(FileContentBatchRequest.class, fileContentBatchRequest);
    }

    public static FileContentBatchRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public List<ByteString> getIdentifiersList() {
        return this.identifiers_;
    }

    public int getIdentifiersCount() {
        return this.identifiers_.size();
    }

    public ByteString getIdentifiers(int index) {
        return this.identifiers_.get(index);
    }

    private void ensureIdentifiersIsMutable() {
        Internal.ProtobufList<ByteString> tmp = this.identifiers_;
        if (!tmp.isModifiable()) {
            this.identifiers_ = GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setIdentifiers(int index, ByteString value) {
        value.getClass();
        ensureIdentifiersIsMutable();
        this.identifiers_.set(index, value);
    }

    private void addIdentifiers(ByteString value) {
        value.getClass();
        ensureIdentifiersIsMutable();
        this.identifiers_.add(value);
    }

    private void addAllIdentifiers(Iterable<? extends ByteString> values) {
        ensureIdentifiersIsMutable();
        AbstractMessageLite.addAll(values, this.identifiers_);
    }

    private void clearIdentifiers() {
        this.identifiers_ = emptyProtobufList();
    }

    public static FileContentBatchRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentBatchRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentBatchRequest parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentBatchRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentBatchRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentBatchRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentBatchRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentBatchRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentBatchRequest parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentBatchRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentBatchRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentBatchRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentBatchRequestBuilder newBuilder() {
        return (FileContentBatchRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FileContentBatchRequestBuilder newBuilder(FileContentBatchRequest prototype) {
        return (FileContentBatchRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<FileContentBatchRequest> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FileContentBatchRequest();
            case NEW_BUILDER:
                return new FileContentBatchRequestBuilder(defaultInstance());
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\0\u0001\u0001\u0001\0\u0001\0\u0001\u001c", new Object[]{"identifiers_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FileContentBatchRequest> tmp = PARSER;
                if (tmp == null) {
                    synchronized (FileContentBatchRequest.class) {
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

    public static FileContentBatchRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FileContentBatchRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
