package elderix.v1;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import migration.FileContentIdentifierBuilder;
import migration.FileContentState;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class FileContentIdentifier extends GeneratedMessageLite<FileContentIdentifier, FileContentIdentifierBuilder> implements MessageLiteOrBuilder {
    private static final FileContentIdentifier DEFAULT_INSTANCE;
    public static final int FILE_CONTENT_STATE_FIELD_NUMBER = 3;
    public static final int IDENTIFIER_FIELD_NUMBER = 2;
    private static volatile Parser<FileContentIdentifier> PARSER;
    public static final int SIZE_FIELD_NUMBER = 1;
    private int bitField0_;
    private int fileContentState_;
    private ByteString identifier_ = ByteString.EMPTY;
    private long size_;

    private FileContentIdentifier() {
    }

    static {
        FileContentIdentifier fileContentIdentifier = new FileContentIdentifier();
        DEFAULT_INSTANCE = fileContentIdentifier;
        GeneratedMessageLite.registerDefaultInstance(FileContentIdentifier.class, fileContentIdentifier);
    }

    public static FileContentIdentifier defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public long getSize() {
        return this.size_;
    }

    public boolean hasSize() {
        return (this.bitField0_ & 1) != 0;
    }

    private void setSize(long value) {
        this.bitField0_ |= 1;
        this.size_ = value;
    }

    private void clearSize() {
        this.bitField0_ &= -2;
        this.size_ = 0;
    }

    public ByteString getIdentifier() {
        return this.identifier_;
    }

    public boolean hasIdentifier() {
        return (this.bitField0_ & 2) != 0;
    }

    private void setIdentifier(ByteString value) {
        value.getClass();
        this.bitField0_ |= 2;
        this.identifier_ = value;
    }

    private void clearIdentifier() {
        this.bitField0_ &= -3;
        this.identifier_ = getDefaultInstance().getIdentifier();
    }

    public int getFileContentStateValue() {
        return this.fileContentState_;
    }

    public FileContentState getFileContentState() {
        FileContentState result;
        switch (this.fileContentState_) {
            case 0:
                result = FileContentState.FILE_CONTENT_STATE_UNSPECIFIED;
                break;
            case 1:
                result = FileContentState.FILE_CONTENT_STATE_LOCAL;
                break;
            case 2:
                result = FileContentState.FILE_CONTENT_STATE_CLOUD;
                break;
            default:
                result = null;
                break;
        }
        return result == null ? FileContentState.UNRECOGNIZED : result;
    }

    public boolean hasFileContentState() {
        return (this.bitField0_ & 4) != 0;
    }

    private void setFileContentStateValue(int value) {
        this.bitField0_ |= 4;
        this.fileContentState_ = value;
    }

    private void setFileContentState(FileContentState value) {
        this.fileContentState_ = value.getNumber();
        this.bitField0_ |= 4;
    }

    private void clearFileContentState() {
        this.bitField0_ &= -5;
        this.fileContentState_ = 0;
    }

    public static FileContentIdentifier parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentIdentifier parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentIdentifier parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentIdentifier parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentIdentifier parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static FileContentIdentifier parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static FileContentIdentifier parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentIdentifier parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentIdentifier parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentIdentifier parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentIdentifier parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static FileContentIdentifier parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static FileContentIdentifierBuilder newBuilder() {
        return (FileContentIdentifierBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static FileContentIdentifierBuilder newBuilder(FileContentIdentifier prototype) {
        return (FileContentIdentifierBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        Parser<FileContentIdentifier> parser;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new FileContentIdentifier();
            case NEW_BUILDER:
                return new FileContentIdentifierBuilder(defaultInstance());
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0004\u0003\0\u0001\u0001\u0003\u0003\0\0\0\u0001\u1003\0\u0002\u100a\u0001\u0003\u100c\u0002", new Object[]{"bitField0_", "size_", "identifier_", "fileContentState_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<FileContentIdentifier> tmp = PARSER;
                if (tmp == null) {
                    synchronized (FileContentIdentifier.class) {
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

    public static FileContentIdentifier getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<FileContentIdentifier> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
