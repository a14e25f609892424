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

import builders.CalendarEventArrayBuilder;
import builders.CalendarEventOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class CalendarEventArray extends
    com.google.protobuf.GeneratedMessageLite<
        CalendarEventArray, CalendarEventArrayBuilder> implements
    MessageLiteOrBuilder {
  private CalendarEventArray() {
    events_ = emptyProtobufList();
  }
  private int bitField0_;
  public static final int EVENTS_FIELD_NUMBER = 1;
  private com.google.protobuf.Internal.ProtobufList<CalendarEvent> events_;
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  public java.util.List<CalendarEvent> getEventsList() {
    return events_;
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  public java.util.List<? extends CalendarEventOrBuilder>
      getEventsOrBuilderList() {
    return events_;
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  public int getEventsCount() {
    return events_.size();
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  public CalendarEvent getEvents(int index) {
    return events_.get(index);
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  public CalendarEventOrBuilder getEventsOrBuilder(
      int index) {
    return events_.get(index);
  }
  private void ensureEventsIsMutable() {
    com.google.protobuf.Internal.ProtobufList<CalendarEvent> tmp = events_;
    if (!tmp.isModifiable()) {
      events_ =
          com.google.protobuf.GeneratedMessageLite.mutableCopy(tmp);
     }
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  private void setEvents(
      int index, CalendarEvent value) {
    value.getClass();
  ensureEventsIsMutable();
    events_.set(index, value);
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  private void addEvents(CalendarEvent value) {
    value.getClass();
  ensureEventsIsMutable();
    events_.add(value);
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  private void addEvents(
      int index, CalendarEvent value) {
    value.getClass();
  ensureEventsIsMutable();
    events_.add(index, value);
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  private void addAllEvents(
      java.lang.Iterable<? extends CalendarEvent> values) {
    ensureEventsIsMutable();
    com.google.protobuf.AbstractMessageLite.addAll(
        values, events_);
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  private void clearEvents() {
    events_ = emptyProtobufList();
  }
  /**
   * <code>repeated .elderix.v1.CalendarEvent events = 1;</code>
   */
  private void removeEvents(int index) {
    ensureEventsIsMutable();
    events_.remove(index);
  }

  public static final int EXPORT_FAILURE_SUMMARY_FIELD_NUMBER = 2;
  private ExportFailureSummary exportFailureSummary_;
  /**
   * <code>optional .elderix.v1.ExportFailureSummary export_failure_summary = 2;</code>
   */
  public boolean hasExportFailureSummary() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional .elderix.v1.ExportFailureSummary export_failure_summary = 2;</code>
   */
  public ExportFailureSummary getExportFailureSummary() {
    return exportFailureSummary_ == null ? ExportFailureSummary.getDefaultInstance() : exportFailureSummary_;
  }
  /**
   * <code>optional .elderix.v1.ExportFailureSummary export_failure_summary = 2;</code>
   */
  private void setExportFailureSummary(ExportFailureSummary value) {
    value.getClass();
  exportFailureSummary_ = value;
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>optional .elderix.v1.ExportFailureSummary export_failure_summary = 2;</code>
   */
  private void mergeExportFailureSummary(ExportFailureSummary value) {
    value.getClass();
  if (exportFailureSummary_ != null &&
        exportFailureSummary_ != ExportFailureSummary.getDefaultInstance()) {
      exportFailureSummary_ =
        ExportFailureSummary.newBuilder(exportFailureSummary_)
            .mergeFrom(value).buildPartial();
    } else {
      exportFailureSummary_ = value;
    }
    bitField0_ |= 0x00000001;
  }
  /**
   * <code>optional .elderix.v1.ExportFailureSummary export_failure_summary = 2;</code>
   */
  private void clearExportFailureSummary() {  exportFailureSummary_ = null;
    bitField0_ = (bitField0_ & ~0x00000001);
  }

  // Static accessors through which the builder writes the private fields.
  public static void appendAllEvents(CalendarEventArray array, List list) {
    array.addAllEvents(list);
  }

  public static void assignExportFailureSummary(CalendarEventArray array, ExportFailureSummary summary) {
    array.setExportFailureSummary(summary);
  }

  public static CalendarEventArray defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CalendarEventArray();
      }
      case NEW_BUILDER: {
        return new CalendarEventArrayBuilder(defaultInstance());
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "events_",
            CalendarEvent.class,
            "exportFailureSummary_",
          };
          java.lang.String info =
              "\u0004\u0002\u0000\u0001\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u001b\u0002\u1009" +
              "\u0000";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CalendarEventArray> parser = PARSER;
        if (parser == null) {
          synchronized (CalendarEventArray.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CalendarEventArray>(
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


  private static final CalendarEventArray DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CalendarEventArray();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CalendarEventArray.class, DEFAULT_INSTANCE);
  }

  public static CalendarEventArray getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CalendarEventArray> PARSER;

  public static com.google.protobuf.Parser<CalendarEventArray> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static CalendarEventArrayBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static CalendarEventArrayBuilder newBuilder(CalendarEventArray array) {
    return DEFAULT_INSTANCE.createBuilder(array);
  }

  public static CalendarEventArray parseDelimitedFrom(InputStream stream) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
  }

  public static CalendarEventArray parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
  }

  public static CalendarEventArray parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
  }

  public static CalendarEventArray parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
  }

  public static CalendarEventArray parseFrom(ByteString string) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
  }

  public static CalendarEventArray parseFrom(ByteString string, ExtensionRegistryLite lite)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
  }

  public static CalendarEventArray parseFrom(byte[] bs) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs);
  }

  public static CalendarEventArray parseFrom(byte[] bs, ExtensionRegistryLite lite)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs, lite);
  }

  public static CalendarEventArray parseFrom(InputStream stream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static CalendarEventArray parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
  }

  public static CalendarEventArray parseFrom(CodedInputStream stream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static CalendarEventArray parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
  }
}
