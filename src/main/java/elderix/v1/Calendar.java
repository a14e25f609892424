package elderix.v1;

import builders.AccountBuilder;
import db0.CalendarBuilder;
import db0.CalendarOrBuilder;
import db0.CalendarType;

/**
 * <pre>
 * Calendar represents a calendar in the calendar application.
 * </pre>
 */
public final class Calendar extends
    com.google.protobuf.GeneratedMessageLite<
        Calendar, CalendarBuilder> implements
    CalendarOrBuilder {
  private Calendar() {
    id_ = "";
    title_ = "";
    color_ = "";
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private java.lang.String id_;
  /**
   * <pre>
   * The ID of the calendar.
   * </pre>
   *
   * @return Whether the id field is set.
   */
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <pre>
   * The ID of the calendar.
   * </pre>
   *
   * @return The id.
   */
  public java.lang.String getId() {
    return id_;
  }
  /**
   * <pre>
   * The ID of the calendar.
   * </pre>
   *
   * @return The bytes for id.
   */
  public com.google.protobuf.ByteString
      getIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(id_);
  }
  /**
   * <pre>
   * The ID of the calendar.
   * </pre>
   *
   * @param value The id to set.
   */
  private void setId(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000001;
    id_ = value;
  }
  /**
   * <pre>
   * The ID of the calendar.
   * </pre>
   */
  private void clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = getDefaultInstance().getId();
  }
  /**
   * <pre>
   * The ID of the calendar.
   * </pre>
   *
   * @param value The bytes for id to set.
   */
  private void setIdBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int TYPE_FIELD_NUMBER = 2;
  private int type_;
  /**
   * <pre>
   * The type of the calendar.
   * </pre>
   *
   * @return Whether the type field is set.
   */
  public boolean hasType() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <pre>
   * The type of the calendar.
   * </pre>
   *
   * @return The enum numeric value on the wire for type.
   */
  public int getTypeValue() {
    return type_;
  }
  /**
   * <pre>
   * The type of the calendar.
   * </pre>
   *
   * @return The type.
   */
  public CalendarType getType() {
    CalendarType result;
    switch (type_) {
      case 0: result = CalendarType.CALENDAR_TYPE_UNSPECIFIED; break;
      case 1: result = CalendarType.CALENDAR_TYPE_LOCAL; break;
      case 2: result = CalendarType.CALENDAR_TYPE_CAL_DAV; break;
      case 3: result = CalendarType.CALENDAR_TYPE_EXCHANGE; break;
      case 4: result = CalendarType.CALENDAR_TYPE_SUBSCRIPTION; break;
      case 5: result = CalendarType.CALENDAR_TYPE_BIRTHDAY; break;
      default: result = null; break;
    }
    return result == null ? CalendarType.UNRECOGNIZED : result;
  }
  /**
   * <pre>
   * The type of the calendar.
   * </pre>
   *
   * @param value The enum numeric value on the wire for type to set.
   */
  private void setTypeValue(int value) {
      bitField0_ |= 0x00000002;
    type_ = value;
  }
  /**
   * <pre>
   * The type of the calendar.
   * </pre>
   *
   * @param value The type to set.
   */
  private void setType(CalendarType value) {
    type_ = value.getNumber();
      bitField0_ |= 0x00000002;
  }
  /**
   * <pre>
   * The type of the calendar.
   * </pre>
   */
  private void clearType() {
    bitField0_ = (bitField0_ & ~0x00000002);
    type_ = 0;
  }

  public static final int TITLE_FIELD_NUMBER = 3;
  private java.lang.String title_;
  /**
   * <pre>
   * The title of the calendar.
   * </pre>
   *
   * @return Whether the title field is set.
   */
  public boolean hasTitle() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <pre>
   * The title of the calendar.
   * </pre>
   *
   * @return The title.
   */
  public java.lang.String getTitle() {
    return title_;
  }
  /**
   * <pre>
   * The title of the calendar.
   * </pre>
   *
   * @return The bytes for title.
   */
  public com.google.protobuf.ByteString
      getTitleBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(title_);
  }
  /**
   * <pre>
   * The title of the calendar.
   * </pre>
   *
   * @param value The title to set.
   */
  private void setTitle(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000004;
    title_ = value;
  }
  /**
   * <pre>
   * The title of the calendar.
   * </pre>
   */
  private void clearTitle() {
    bitField0_ = (bitField0_ & ~0x00000004);
    title_ = getDefaultInstance().getTitle();
  }
  /**
   * <pre>
   * The title of the calendar.
   * </pre>
   *
   * @param value The bytes for title to set.
   */
  private void setTitleBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    title_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int SOURCE_FIELD_NUMBER = 4;
  private Account source_;
  /**
   * <pre>
   * The account of the calendar.
   * </pre>
   */
  public boolean hasSource() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <pre>
   * The account of the calendar.
   * </pre>
   */
  public Account getSource() {
    return source_ == null ? Account.getDefaultInstance() : source_;
  }
  /**
   * <pre>
   * The account of the calendar.
   * </pre>
   */
  private void setSource(Account value) {
    value.getClass();
  source_ = value;
    bitField0_ |= 0x00000008;
  }
  /**
   * <pre>
   * The account of the calendar.
   * </pre>
   */
  private void mergeSource(Account value) {
    value.getClass();
  if (source_ != null &&
        source_ != Account.getDefaultInstance()) {
      source_ =
        (Account) ((AccountBuilder) Account.newBuilder(source_).mergeFrom(value)).buildPartial();
    } else {
      source_ = value;
    }
    bitField0_ |= 0x00000008;
  }
  /**
   * <pre>
   * The account of the calendar.
   * </pre>
   */
  private void clearSource() {  source_ = null;
    bitField0_ = (bitField0_ & ~0x00000008);
  }

  public static final int SUBSCRIBED_FIELD_NUMBER = 5;
  private boolean subscribed_;
  /**
   * <pre>
   * Whether the calendar is subscribed.
   * </pre>
   *
   * @return Whether the subscribed field is set.
   */
  public boolean hasSubscribed() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <pre>
   * Whether the calendar is subscribed.
   * </pre>
   *
   * @return The subscribed.
   */
  public boolean getSubscribed() {
    return subscribed_;
  }
  /**
   * <pre>
   * Whether the calendar is subscribed.
   * </pre>
   *
   * @param value The subscribed to set.
   */
  private void setSubscribed(boolean value) {
    bitField0_ |= 0x00000010;
    subscribed_ = value;
  }
  /**
   * <pre>
   * Whether the calendar is subscribed.
   * </pre>
   */
  private void clearSubscribed() {
    bitField0_ = (bitField0_ & ~0x00000010);
    subscribed_ = false;
  }

  public static final int COLOR_FIELD_NUMBER = 6;
  private java.lang.String color_;
  /**
   * <pre>
   * The color of the calendar.
   * </pre>
   *
   * @return Whether the color field is set.
   */
  public boolean hasColor() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <pre>
   * The color of the calendar.
   * </pre>
   *
   * @return The color.
   */
  public java.lang.String getColor() {
    return color_;
  }
  /**
   * <pre>
   * The color of the calendar.
   * </pre>
   *
   * @return The bytes for color.
   */
  public com.google.protobuf.ByteString
      getColorBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(color_);
  }
  /**
   * <pre>
   * The color of the calendar.
   * </pre>
   *
   * @param value The color to set.
   */
  private void setColor(
      java.lang.String value) {
    value.getClass();
  bitField0_ |= 0x00000020;
    color_ = value;
  }
  /**
   * <pre>
   * The color of the calendar.
   * </pre>
   */
  private void clearColor() {
    bitField0_ = (bitField0_ & ~0x00000020);
    color_ = getDefaultInstance().getColor();
  }
  /**
   * <pre>
   * The color of the calendar.
   * </pre>
   *
   * @param value The bytes for color to set.
   */
  private void setColorBytes(
      com.google.protobuf.ByteString value) {
    com.google.protobuf.AbstractMessageLite.checkByteStringIsUtf8(value);
    color_ = value.toStringUtf8();
    bitField0_ |= 0x00000020;
  }

  public static final int IMMUTABLE_FIELD_NUMBER = 7;
  private boolean immutable_;
  /**
   * <pre>
   * Whether the calendar is immutable/read-only.
   * </pre>
   *
   * @return Whether the immutable field is set.
   */
  public boolean hasImmutable() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <pre>
   * Whether the calendar is immutable/read-only.
   * </pre>
   *
   * @return The immutable.
   */
  public boolean getImmutable() {
    return immutable_;
  }
  /**
   * <pre>
   * Whether the calendar is immutable/read-only.
   * </pre>
   *
   * @param value The immutable to set.
   */
  private void setImmutable(boolean value) {
    bitField0_ |= 0x00000040;
    immutable_ = value;
  }
  /**
   * <pre>
   * Whether the calendar is immutable/read-only.
   * </pre>
   */
  private void clearImmutable() {
    bitField0_ = (bitField0_ & ~0x00000040);
    immutable_ = false;
  }

  /** Sets the color of the given calendar. */
  public static void applyColor(Calendar calendar, java.lang.String value) {
    calendar.setColor(value);
  }

  /** Sets the ID of the given calendar. */
  public static void applyId(Calendar calendar, java.lang.String value) {
    calendar.setId(value);
  }

  /** Sets whether the given calendar is immutable. */
  public static void applyImmutable(Calendar calendar, boolean value) {
    calendar.setImmutable(value);
  }

  /** Sets the title of the given calendar. */
  public static void applyTitle(Calendar calendar, java.lang.String value) {
    calendar.setTitle(value);
  }

  /** Sets the type of the given calendar to a local calendar. */
  public static void applyLocalType(Calendar calendar) {
    calendar.setType(CalendarType.CALENDAR_TYPE_LOCAL);
  }

  public static Calendar parseFrom(
      java.nio.ByteBuffer data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Calendar parseFrom(
      java.nio.ByteBuffer data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Calendar parseFrom(
      com.google.protobuf.ByteString data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Calendar parseFrom(
      com.google.protobuf.ByteString data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Calendar parseFrom(byte[] data)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data);
  }
  public static Calendar parseFrom(
      byte[] data,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws com.google.protobuf.InvalidProtocolBufferException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Calendar parseFrom(java.io.InputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Calendar parseFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Calendar parseDelimitedFrom(java.io.InputStream input)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Calendar parseDelimitedFrom(
      java.io.InputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Calendar parseFrom(
      com.google.protobuf.CodedInputStream input)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Calendar parseFrom(
      com.google.protobuf.CodedInputStream input,
      com.google.protobuf.ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return com.google.protobuf.GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static CalendarBuilder newBuilder() {
    return (CalendarBuilder) DEFAULT_INSTANCE.createBuilder();
  }
  public static CalendarBuilder newBuilder(Calendar prototype) {
    return (CalendarBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Calendar();
      }
      case NEW_BUILDER: {
        return new CalendarBuilder(defaultInstanceForBuilder());
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "id_",
            "type_",
            "title_",
            "source_",
            "subscribed_",
            "color_",
            "immutable_",
          };
          java.lang.String info =
              "\u0004\u0007\u0000\u0001\u0001\u0007\u0007\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
              "\u100c\u0001\u0003\u1208\u0002\u0004\u1009\u0003\u0005\u1007\u0004\u0006\u1208\u0005" +
              "\u0007\u1007\u0006";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Calendar> parser = PARSER;
        if (parser == null) {
          synchronized (Calendar.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Calendar>(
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


  private static final Calendar DEFAULT_INSTANCE;
  static {
    Calendar defaultInstance = new Calendar();
    DEFAULT_INSTANCE = defaultInstance;
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      Calendar.class, defaultInstance);
  }

  /**
   * @return The default instance, as handed to a new builder.
   */
  public static Calendar defaultInstanceForBuilder() {
    return DEFAULT_INSTANCE;
  }

  public static Calendar getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Calendar> PARSER;

  public static com.google.protobuf.Parser<Calendar> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
