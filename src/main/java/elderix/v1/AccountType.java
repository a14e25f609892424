package elderix.v1;

import builders.AccountTypeBuilder;
import db0.AccountTypeCase;
import db0.IosAccountType;

/**
 * <pre>
 * AccountType holds either an iOS or an Android account type.
 * </pre>
 */
public final class AccountType extends
    com.google.protobuf.GeneratedMessageLite<
        AccountType, AccountTypeBuilder> implements
    com.google.protobuf.MessageLiteOrBuilder {
  private AccountType() {
  }
  private int accountTypeCase_ = 0;
  private java.lang.Object accountType_;

  /**
   * @return Which of the account type fields is set, or null for an unknown case.
   */
  public AccountTypeCase
  getAccountTypeCase() {
    switch (accountTypeCase_) {
      case 0: return AccountTypeCase.ACCOUNTTYPE_NOT_SET;
      case 1: return AccountTypeCase.IOS_ACCOUNT_TYPE;
      case 2: return AccountTypeCase.ANDROID_ACCOUNT_TYPE;
      default: return null;
    }
  }

  private void clearAccountType() {
    accountTypeCase_ = 0;
    accountType_ = null;
  }

  public static final int IOS_ACCOUNT_TYPE_FIELD_NUMBER = 1;
  /**
   * <pre>
   * The iOS account type.
   * </pre>
   *
   * @return Whether the iosAccountType field is set.
   */
  public boolean hasIosAccountType() {
    return accountTypeCase_ == 1;
  }
  /**
   * <pre>
   * The iOS account type.
   * </pre>
   *
   * @return The enum numeric value on the wire for iosAccountType.
   */
  public int getIosAccountTypeValue() {
    if (accountTypeCase_ == 1) {
      return (java.lang.Integer) accountType_;
    }
    return 0;
  }
  /**
   * <pre>
   * The iOS account type.
   * </pre>
   *
   * @return The iosAccountType.
   */
  public db0.IosAccountType getIosAccountType() {
    if (accountTypeCase_ == 1) {
      IosAccountType result;
      switch ((java.lang.Integer) accountType_) {
        case 0: result = IosAccountType.IOS_ACCOUNT_TYPE_UNKNOWN_UNSPECIFIED; break;
        case 1: result = IosAccountType.IOS_ACCOUNT_TYPE_APPLE; break;
        case 2: result = IosAccountType.IOS_ACCOUNT_TYPE_GOOGLE; break;
        case 3: result = IosAccountType.IOS_ACCOUNT_TYPE_YAHOO; break;
        case 4: result = IosAccountType.IOS_ACCOUNT_TYPE_AOL; break;
        case 5: result = IosAccountType.IOS_ACCOUNT_TYPE_EXCHANGE; break;
        case 6: result = IosAccountType.IOS_ACCOUNT_TYPE_NET_EASE163; break;
        case 7: result = IosAccountType.IOS_ACCOUNT_TYPE_NET_EASE126; break;
        case 8: result = IosAccountType.IOS_ACCOUNT_TYPE_QQ; break;
        case 9: result = IosAccountType.IOS_ACCOUNT_TYPE_IMAP; break;
        case 10: result = IosAccountType.IOS_ACCOUNT_TYPE_POP; break;
        case 11: result = IosAccountType.IOS_ACCOUNT_TYPE_CAL_DAV; break;
        case 12: result = IosAccountType.IOS_ACCOUNT_TYPE_CARD_DAV; break;
        case 13: result = IosAccountType.IOS_ACCOUNT_TYPE_LDAP; break;
        case 14: result = IosAccountType.IOS_ACCOUNT_TYPE_HOTMAIL; break;
        default: result = null; break;
      }
      return result == null ? db0.IosAccountType.UNRECOGNIZED : result;
    }
    return db0.IosAccountType.IOS_ACCOUNT_TYPE_UNKNOWN_UNSPECIFIED;
  }
  /**
   * <pre>
   * The iOS account type.
   * </pre>
   *
   * @param value The enum numeric value on the wire for iosAccountType to set.
   */
  private void setIosAccountTypeValue(int value) {
      accountTypeCase_ = 1;
    accountType_ = value;
  }
  /**
   * <pre>
   * The iOS account type.
   * </pre>
   *
   * @param value The iosAccountType to set.
   */
  private void setIosAccountType(db0.IosAccountType value) {
    accountType_ = value.getNumber();
      accountTypeCase_ = 1;
  }
  /**
   * <pre>
   * The iOS account type.
   * </pre>
   */
  private void clearIosAccountType() {
    if (accountTypeCase_ == 1) {
      accountTypeCase_ = 0;
      accountType_ = null;
    }
  }

  public static final int ANDROID_ACCOUNT_TYPE_FIELD_NUMBER = 2;
  /**
   * <pre>
   * The Android account type.
   * </pre>
   *
   * @return Whether the androidAccountType field is set.
   */
  public boolean hasAndroidAccountType() {
    return accountTypeCase_ == 2;
  }
  /**
   * <pre>
   * The Android account type.
   * </pre>
   *
   * @return The androidAccountType.
   */
  public java.lang.String getAndroidAccountType() {
    java.lang.String ref = "";
    if (accountTypeCase_ == 2) {
      ref = (java.lang.String) accountType_;
    }
    return ref;
  }
  /**
   * <pre>
   * The Android account type.
   * </pre>
   *
   * @return The bytes for androidAccountType.
   */
  public com.google.protobuf.ByteString
      getAndroidAccountTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(
        accountTypeCase_ == 2 ? (java.lang.String) accountType_ : "");
  }
  /**
   * <pre>
   * The Android account type.
   * </pre>
   *
   * @param value The androidAccountType to set.
   */
  private void setAndroidAccountType(
      java.lang.String value) {
    value.getClass();
  accountTypeCase_ = 2;
    accountType_ = value;
  }
  /**
   * <pre>
   * The Android account type.
   * </pre>
   */
  private void clearAndroidAccountType() {
    if (accountTypeCase_ == 2) {
      accountTypeCase_ = 0;
      accountType_ = null;
    }
  }
  /**
   * <pre>
   * The Android account type.
   * </pre>
   *
   * @param value The bytes for androidAccountType to set.
   */
  private void setAndroidAccountTypeBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    accountType_ = value.toStringUtf8();
    accountTypeCase_ = 2;
  }

  public static AccountType parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AccountType parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AccountType parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AccountType parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AccountType parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static AccountType parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static AccountType parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AccountType parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AccountType parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static AccountType parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static AccountType parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static AccountType parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static AccountTypeBuilder newBuilder() {
    return (AccountTypeBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static AccountTypeBuilder newBuilder(AccountType prototype) {
    return (AccountTypeBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new AccountType();
      }
      case NEW_BUILDER: {
        return new AccountTypeBuilder(defaultInstanceForBuilder());
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "accountType_",
            "accountTypeCase_",
          };
          java.lang.String info =
              "\u0004\u0002\u0001\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001?\u0000\u0002\u023b" +
              "\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<AccountType> parser = PARSER;
        if (parser == null) {
          synchronized (AccountType.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<AccountType>(
                      DEFAULT_INSTANCE);
              PARSER = parser;
            }
          }
        }
        return parser;
    }
    case GET_MEMOIZED_IS_INITIALIZED: {
      return (byte) 1;
    }
    case SET_MEMOIZED_IS_INITIALIZED: {
      return null;
    }
    }
    throw new UnsupportedOperationException();
  }


  private static final AccountType DEFAULT_INSTANCE;
  static {
    AccountType defaultInstance = new AccountType();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      AccountType.class, defaultInstance);
  }

  /**
   * @return The default instance, as handed to a new builder.
   */
  public static AccountType defaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  public static AccountType getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<AccountType> PARSER;

  public static com.google.protobuf.Parser<AccountType> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
