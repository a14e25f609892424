package elderix.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import builders.AccountBuilder;
import builders.AccountOrBuilder;
import builders.AccountTypeBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Account extends GeneratedMessageLite<Account, AccountBuilder> implements AccountOrBuilder {

    // Field numbers
    public static final int TYPE_FIELD_NUMBER = 1;
    public static final int NAME_FIELD_NUMBER = 2;

    // Default instance
    private static final Account DEFAULT_INSTANCE = new Account();

    static {
        GeneratedMessageLite.registerDefaultInstance(Account.class, DEFAULT_INSTANCE);
    }

    // Factory methods
    public static AccountBuilder newBuilder() {
        return (AccountBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Account parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Account parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    private static volatile Parser<Account> PARSER;
    private int bitField0_;
    private AccountType type_;
    private String name_ = "";

    private Account() {
    }

    public static Account parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Account parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Account parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Account parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Account parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Account parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Account parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AccountBuilder newBuilder(Account prototype) {
        return (AccountBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Account parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Account parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Account parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    // Getters and builders
    public static Account defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Account getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<Account> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public String getName() {
        return name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }

    public AccountType getType() {
        return type_ == null ? AccountType.getDefaultInstance() : type_;
    }

    public boolean hasName() {
        return (bitField0_ & 0x00000002) != 0;
    }

    public boolean hasType() {
        return (bitField0_ & 0x00000001) != 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "type_",
                        "name_",
                };
                String info =
                        "\u0004\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0000\u0000\u0001" +
                                "\u1009\u0000\u0002\u1208\u0001";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }

            case NEW_MUTABLE_INSTANCE:
                return new Account();

            case NEW_BUILDER:
                return new AccountBuilder(defaultInstance());

            case GET_PARSER:
                Parser<Account> parser = PARSER;
                if (parser == null) {
                    synchronized (Account.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<Account>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;

            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;

            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;

            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
            default:
                throw new UnsupportedOperationException();

        }
    }
    private void clearName() {
        bitField0_ = (bitField0_ & ~0x00000002);
        name_ = getDefaultInstance().getName();
    }

    private void clearType() {
        type_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    private void mergeType(AccountType value) {
        value.getClass();
        if (type_ != null &&
                type_ != AccountType.getDefaultInstance()) {
            type_ =
                    (AccountType) ((AccountTypeBuilder) AccountType.newBuilder(type_).mergeFrom(value)).buildPartial();
        } else {
            type_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    private void setName(String value) {
        value.getClass();
        bitField0_ |= 0x00000002;
        name_ = value;
    }

    private void setNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();
        bitField0_ |= 0x00000002;
    }

    private void setType(AccountType value) {
        value.getClass();
        type_ = value;
        bitField0_ |= 0x00000001;
    }

}
