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

import builders.AccountArrayBuilder;
import builders.AccountOrBuilder;
import builders.ExportFailureSummaryBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class AccountArray extends GeneratedMessageLite<AccountArray, AccountArrayBuilder> implements MessageLiteOrBuilder {

    // Field numbers
    public static final int ACCOUNTS_FIELD_NUMBER = 1;
    public static final int EXPORT_FAILURE_SUMMARY_FIELD_NUMBER = 2;

    // Default instance
    private static final AccountArray DEFAULT_INSTANCE = new AccountArray();
    private static volatile Parser<AccountArray> PARSER;
    static {
        GeneratedMessageLite.registerDefaultInstance(AccountArray.class, DEFAULT_INSTANCE);
    }
    // Fields
    private int bitField0_;
    private Internal.ProtobufList<Account> accounts_ =
            emptyProtobufList();
    private ExportFailureSummary exportFailureSummary_;

    private AccountArray() {
    }

    // Getters and builders
    public static AccountArray defaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static AccountArray getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<AccountArray> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    public static AccountArrayBuilder newBuilder() {
        return (AccountArrayBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static AccountArray parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AccountArrayBuilder newBuilder(AccountArray proto) {
        return (AccountArrayBuilder) DEFAULT_INSTANCE.createBuilder(proto);
    }

    public static AccountArray parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static AccountArray parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(
                DEFAULT_INSTANCE,
                input,
                extensionRegistry);
    }

    public static AccountArray parseDelimitedFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static AccountArray parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AccountArray parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    private void ensureAccountsIsMutable() {
        Internal.ProtobufList<Account> tmp = accounts_;
        if (!tmp.isModifiable()) {
            accounts_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    public static AccountArray parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static AccountArray parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static AccountArray parseFrom(InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AccountArray parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static AccountArray parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static AccountArray parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public Account getAccounts(int n) {
        return accounts_.get(n);
    }

    public int getAccountsCount() {
        return accounts_.size();
    }

    public List<Account> getAccountsList() {
        return accounts_;
    }

    public AccountOrBuilder getAccountsOrBuilder(int n) {
        return accounts_.get(n);
    }

    public List<? extends AccountOrBuilder> getAccountsOrBuilderList() {
        return accounts_;
    }

    public ExportFailureSummary getExportFailureSummary() {
        return exportFailureSummary_ == null ? ExportFailureSummary.getDefaultInstance()
                : exportFailureSummary_;
    }

    public boolean hasExportFailureSummary() {
        return (bitField0_ & 0x00000001) != 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object dynamicMethod(
            GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new AccountArray();

            case NEW_BUILDER:
                return new AccountArrayBuilder(defaultInstance());

            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[] {
                        "bitField0_",
                        "accounts_",
                        Account.class,
                        "exportFailureSummary_",
                };
                String info =
                        "\u0004\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001" +
                                "\u001b\u0002\u1009\u0000";
                return GeneratedMessageLite.newMessageInfo(
                        DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;

            case GET_PARSER:
                Parser<AccountArray> parser = PARSER;
                if (parser == null) {
                    synchronized (AccountArray.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new GeneratedMessageLite.DefaultInstanceBasedParser<AccountArray>(DEFAULT_INSTANCE);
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

    private void addAccounts(Account value) {
        value.getClass();
        ensureAccountsIsMutable();
        accounts_.add(value);
    }

    private void addAccounts(
            int index, Account value) {
        value.getClass();
        ensureAccountsIsMutable();
        accounts_.add(index, value);
    }

    private void addAllAccounts(
            Iterable<? extends Account> values) {
        ensureAccountsIsMutable();
        AbstractMessageLite.addAll(values, accounts_);
    }

    private void clearAccounts() {
        accounts_ = emptyProtobufList();
    }

    private void clearExportFailureSummary() {
        exportFailureSummary_ = null;
        bitField0_ = (bitField0_ & ~0x00000001);
    }

    private void mergeExportFailureSummary(ExportFailureSummary value) {
        value.getClass();
        if (exportFailureSummary_ != null &&
                exportFailureSummary_ != ExportFailureSummary.getDefaultInstance()) {
            exportFailureSummary_ =
                    (ExportFailureSummary) ((ExportFailureSummaryBuilder) ExportFailureSummary.newBuilder(exportFailureSummary_)
                            .mergeFrom(value)).buildPartial();
        } else {
            exportFailureSummary_ = value;
        }
        bitField0_ |= 0x00000001;
    }

    private void removeAccounts(int index) {
        ensureAccountsIsMutable();
        accounts_.remove(index);
    }

    private void setAccounts(
            int index, Account value) {
        value.getClass();
        ensureAccountsIsMutable();
        accounts_.set(index, value);
    }

    private void setExportFailureSummary(ExportFailureSummary value) {
        value.getClass();
        exportFailureSummary_ = value;
        bitField0_ |= 0x00000001;
    }

}
