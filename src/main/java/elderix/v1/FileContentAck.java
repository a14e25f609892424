package elderix.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import migration.FileContentAckBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FileContentAck extends GeneratedMessageLite<FileContentAck, FileContentAckBuilder> implements MessageLiteOrBuilder {
    private static final FileContentAck DEFAULT_INSTANCE;
    public static final int IDENTIFIER_FIELD_NUMBER = 1;
    private static volatile Parser<FileContentAck> PARSER;
    private int bitField0_;
    private ByteString identifier_ = ByteString.EMPTY;

    private FileContentAck() {
    }

    public static FileContentAck defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void clearIdentifier() {
        this.bitField0_ &= -2;
        this.identifier_ = getDefaultInstance().getIdentifier();
    }

    public static FileContentAck getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FileContentAck> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setIdentifier(ByteString byteString) {
        byteString.getClass();
        this.bitField0_ |= 1;
        this.identifier_ = byteString;
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke state, Object other, Object other2) {
        switch (state) {
            case NEW_MUTABLE_INSTANCE:
                return new FileContentAck();
            case NEW_BUILDER:
                return new FileContentAckBuilder(defaultInstance());
            case BUILD_MESSAGE_INFO:
                Object[] objects = {"bitField0_", "identifier_"};
                return newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0001\0\u0001\u0001\u0001\u0001\0\0\0\u0001\u100a\0", objects);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser parser = PARSER;
                if (parser == null) {
                    synchronized (FileContentAck.class) {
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

    public ByteString getIdentifier() {
        return this.identifier_;
    }

    public boolean hasIdentifier() {
        return (this.bitField0_ & 1) != 0;
    }

    static {
        FileContentAck fileContentAck = new FileContentAck();
        DEFAULT_INSTANCE = fileContentAck;
        GeneratedMessageLite.registerDefaultInstance(FileContentAck.class, fileContentAck);
    }

    public static FileContentAckBuilder newBuilder() {
        return (FileContentAckBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FileContentAckBuilder newBuilder(FileContentAck prototype) {
        return (FileContentAckBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static FileContentAck parseDelimitedFrom(InputStream inputStream) throws IOException {
        return (FileContentAck) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static FileContentAck parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FileContentAck) parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static FileContentAck parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentAck parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentAck parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentAck parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentAck parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentAck parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentAck parseFrom(InputStream inputStream) throws IOException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static FileContentAck parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static FileContentAck parseFrom(CodedInputStream input) throws IOException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentAck parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (FileContentAck) parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }
}
