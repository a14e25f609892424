package elderix.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import builders.CalendarAttachmentBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code elderix.v1.CalendarAttachment}
 */
public final class CalendarAttachment extends
    com.google.protobuf.GeneratedMessageLite<
        CalendarAttachment, CalendarAttachmentBuilder> implements
    MessageLiteOrBuilder {
  private CalendarAttachment() {
    id_ = "";
    eventId_ = "";
    mimeType_ = "";
    fileName_ = "";
    url_ = "";
  }
  private int bitField0_;
  public static final int ID_FIELD_NUMBER = 1;
  private java.lang.String id_;
  /**
   * <code>optional string id = 1;</code>
   * @return Whether the id field is set.
   */
  public boolean hasId() {
    return ((bitField0_ & 0x00000001) != 0);
  }
  /**
   * <code>optional string id = 1;</code>
   * @return The id.
   */
  public java.lang.String getId() {
    return id_;
  }
  /**
   * <code>optional string id = 1;</code>
   * @return The bytes for id.
   */
  public com.google.protobuf.ByteString
      getIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(id_);
  }
  /**
   * <code>optional string id = 1;</code>
   * @param value The id to set.
   */
  private void setId(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000001;
    id_ = value;
  }
  /**
   * <code>optional string id = 1;</code>
   */
  private void clearId() {
    bitField0_ = (bitField0_ & ~0x00000001);
    id_ = getDefaultInstance().getId();
  }
  /**
   * <code>optional string id = 1;</code>
   * @param value The bytes for id to set.
   */
  private void setIdBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    id_ = value.toStringUtf8();
    bitField0_ |= 0x00000001;
  }

  public static final int EVENT_ID_FIELD_NUMBER = 2;
  private java.lang.String eventId_;
  /**
   * <code>optional string event_id = 2;</code>
   * @return Whether the eventId field is set.
   */
  public boolean hasEventId() {
    return ((bitField0_ & 0x00000002) != 0);
  }
  /**
   * <code>optional string event_id = 2;</code>
   * @return The eventId.
   */
  public java.lang.String getEventId() {
    return eventId_;
  }
  /**
   * <code>optional string event_id = 2;</code>
   * @return The bytes for eventId.
   */
  public com.google.protobuf.ByteString
      getEventIdBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(eventId_);
  }
  /**
   * <code>optional string event_id = 2;</code>
   * @param value The eventId to set.
   */
  private void setEventId(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000002;
    eventId_ = value;
  }
  /**
   * <code>optional string event_id = 2;</code>
   */
  private void clearEventId() {
    bitField0_ = (bitField0_ & ~0x00000002);
    eventId_ = getDefaultInstance().getEventId();
  }
  /**
   * <code>optional string event_id = 2;</code>
   * @param value The bytes for eventId to set.
   */
  private void setEventIdBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    eventId_ = value.toStringUtf8();
    bitField0_ |= 0x00000002;
  }

  public static final int MIME_TYPE_FIELD_NUMBER = 3;
  private java.lang.String mimeType_;
  /**
   * <code>optional string mime_type = 3;</code>
   * @return Whether the mimeType field is set.
   */
  public boolean hasMimeType() {
    return ((bitField0_ & 0x00000004) != 0);
  }
  /**
   * <code>optional string mime_type = 3;</code>
   * @return The mimeType.
   */
  public java.lang.String getMimeType() {
    return mimeType_;
  }
  /**
   * <code>optional string mime_type = 3;</code>
   * @return The bytes for mimeType.
   */
  public com.google.protobuf.ByteString
      getMimeTypeBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(mimeType_);
  }
  /**
   * <code>optional string mime_type = 3;</code>
   * @param value The mimeType to set.
   */
  private void setMimeType(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000004;
    mimeType_ = value;
  }
  /**
   * <code>optional string mime_type = 3;</code>
   */
  private void clearMimeType() {
    bitField0_ = (bitField0_ & ~0x00000004);
    mimeType_ = getDefaultInstance().getMimeType();
  }
  /**
   * <code>optional string mime_type = 3;</code>
   * @param value The bytes for mimeType to set.
   */
  private void setMimeTypeBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    mimeType_ = value.toStringUtf8();
    bitField0_ |= 0x00000004;
  }

  public static final int FILE_NAME_FIELD_NUMBER = 4;
  private java.lang.String fileName_;
  /**
   * <code>optional string file_name = 4;</code>
   * @return Whether the fileName field is set.
   */
  public boolean hasFileName() {
    return ((bitField0_ & 0x00000008) != 0);
  }
  /**
   * <code>optional string file_name = 4;</code>
   * @return The fileName.
   */
  public java.lang.String getFileName() {
    return fileName_;
  }
  /**
   * <code>optional string file_name = 4;</code>
   * @return The bytes for fileName.
   */
  public com.google.protobuf.ByteString
      getFileNameBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(fileName_);
  }
  /**
   * <code>optional string file_name = 4;</code>
   * @param value The fileName to set.
   */
  private void setFileName(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000008;
    fileName_ = value;
  }
  /**
   * <code>optional string file_name = 4;</code>
   */
  private void clearFileName() {
    bitField0_ = (bitField0_ & ~0x00000008);
    fileName_ = getDefaultInstance().getFileName();
  }
  /**
   * <code>optional string file_name = 4;</code>
   * @param value The bytes for fileName to set.
   */
  private void setFileNameBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    fileName_ = value.toStringUtf8();
    bitField0_ |= 0x00000008;
  }

  public static final int FILE_SIZE_FIELD_NUMBER = 5;
  private long fileSize_;
  /**
   * <code>optional int64 file_size = 5;</code>
   * @return Whether the fileSize field is set.
   */
  public boolean hasFileSize() {
    return ((bitField0_ & 0x00000010) != 0);
  }
  /**
   * <code>optional int64 file_size = 5;</code>
   * @return The fileSize.
   */
  public long getFileSize() {
    return fileSize_;
  }
  /**
   * <code>optional int64 file_size = 5;</code>
   * @param value The fileSize to set.
   */
  private void setFileSize(long value) {
    bitField0_ |= 0x00000010;
    fileSize_ = value;
  }
  /**
   * <code>optional int64 file_size = 5;</code>
   */
  private void clearFileSize() {
    bitField0_ = (bitField0_ & ~0x00000010);
    fileSize_ = 0L;
  }

  public static final int URL_FIELD_NUMBER = 6;
  private java.lang.String url_;
  /**
   * <code>optional string url = 6;</code>
   * @return Whether the url field is set.
   */
  public boolean hasUrl() {
    return ((bitField0_ & 0x00000020) != 0);
  }
  /**
   * <code>optional string url = 6;</code>
   * @return The url.
   */
  public java.lang.String getUrl() {
    return url_;
  }
  /**
   * <code>optional string url = 6;</code>
   * @return The bytes for url.
   */
  public com.google.protobuf.ByteString
      getUrlBytes() {
    return com.google.protobuf.ByteString.copyFromUtf8(url_);
  }
  /**
   * <code>optional string url = 6;</code>
   * @param value The url to set.
   */
  private void setUrl(
      java.lang.String value) {
    value.getClass();
    bitField0_ |= 0x00000020;
    url_ = value;
  }
  /**
   * <code>optional string url = 6;</code>
   */
  private void clearUrl() {
    bitField0_ = (bitField0_ & ~0x00000020);
    url_ = getDefaultInstance().getUrl();
  }
  /**
   * <code>optional string url = 6;</code>
   * @param value The bytes for url to set.
   */
  private void setUrlBytes(
      com.google.protobuf.ByteString value) {
    AbstractMessageLite.checkByteStringIsUtf8(value);
    url_ = value.toStringUtf8();
    bitField0_ |= 0x00000020;
  }

  public static final int CONTENT_IDENTIFIER_FIELD_NUMBER = 7;
  private FileContentIdentifier contentIdentifier_;
  /**
   * <code>optional .elderix.v1.FileContentIdentifier content_identifier = 7;</code>
   */
  public boolean hasContentIdentifier() {
    return ((bitField0_ & 0x00000040) != 0);
  }
  /**
   * <code>optional .elderix.v1.FileContentIdentifier content_identifier = 7;</code>
   */
  public FileContentIdentifier getContentIdentifier() {
    return contentIdentifier_ == null ? FileContentIdentifier.getDefaultInstance() : contentIdentifier_;
  }
  /**
   * <code>optional .elderix.v1.FileContentIdentifier content_identifier = 7;</code>
   */
  private void setContentIdentifier(FileContentIdentifier value) {
    value.getClass();
  contentIdentifier_ = value;
    bitField0_ |= 0x00000040;
  }
  /**
   * <code>optional .elderix.v1.FileContentIdentifier content_identifier = 7;</code>
   */
  private void mergeContentIdentifier(FileContentIdentifier value) {
    value.getClass();
  if (contentIdentifier_ != null &&
        contentIdentifier_ != FileContentIdentifier.getDefaultInstance()) {
      contentIdentifier_ =
        FileContentIdentifier.newBuilder(contentIdentifier_)
            .mergeFrom(value).buildPartial();
    } else {
      contentIdentifier_ = value;
    }
    bitField0_ |= 0x00000040;
  }
  /**
   * <code>optional .elderix.v1.FileContentIdentifier content_identifier = 7;</code>
   */
  private void clearContentIdentifier() {  contentIdentifier_ = null;
    bitField0_ = (bitField0_ & ~0x00000040);
  }

  public static final int EXPORT_FAILURE_FIELD_NUMBER = 8;
  private ExportFailure exportFailure_;
  /**
   * <code>optional .elderix.v1.ExportFailure export_failure = 8;</code>
   */
  public boolean hasExportFailure() {
    return ((bitField0_ & 0x00000080) != 0);
  }
  /**
   * <code>optional .elderix.v1.ExportFailure export_failure = 8;</code>
   */
  public ExportFailure getExportFailure() {
    return exportFailure_ == null ? ExportFailure.getDefaultInstance() : exportFailure_;
  }
  /**
   * <code>optional .elderix.v1.ExportFailure export_failure = 8;</code>
   */
  private void setExportFailure(ExportFailure value) {
    value.getClass();
  exportFailure_ = value;
    bitField0_ |= 0x00000080;
  }
  /**
   * <code>optional .elderix.v1.ExportFailure export_failure = 8;</code>
   */
  private void mergeExportFailure(ExportFailure value) {
    value.getClass();
  if (exportFailure_ != null &&
        exportFailure_ != ExportFailure.getDefaultInstance()) {
      exportFailure_ =
        ExportFailure.newBuilder(exportFailure_)
            .mergeFrom(value).buildPartial();
    } else {
      exportFailure_ = value;
    }
    bitField0_ |= 0x00000080;
  }
  /**
   * <code>optional .elderix.v1.ExportFailure export_failure = 8;</code>
   */
  private void clearExportFailure() {  exportFailure_ = null;
    bitField0_ = (bitField0_ & ~0x00000080);
  }

  // Static accessors through which the builder writes the private fields.
  public static void assignEventId(CalendarAttachment attachment, String s) {
    attachment.setEventId(s);
  }

  public static void assignFileName(CalendarAttachment attachment, String s) {
    attachment.setFileName(s);
  }

  public static void assignFileSize(CalendarAttachment attachment, long l) {
    attachment.setFileSize(l);
  }

  public static void assignId(CalendarAttachment attachment, String s) {
    attachment.setId(s);
  }

  public static void assignMimeType(CalendarAttachment attachment, String s) {
    attachment.setMimeType(s);
  }

  public static void assignUrl(CalendarAttachment attachment, String s) {
    attachment.setUrl(s);
  }

  public static CalendarAttachment defaultInstance() {
    return DEFAULT_INSTANCE;
  }

  @java.lang.Override
  @java.lang.SuppressWarnings({"unchecked", "fallthrough"})
  public final java.lang.Object dynamicMethod(
      com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
      java.lang.Object arg0, java.lang.Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new CalendarAttachment();
      }
      case NEW_BUILDER: {
        return new CalendarAttachmentBuilder(defaultInstance());
      }
      case BUILD_MESSAGE_INFO: {
          java.lang.Object[] objects = new java.lang.Object[] {
            "bitField0_",
            "id_",
            "eventId_",
            "mimeType_",
            "fileName_",
            "fileSize_",
            "url_",
            "contentIdentifier_",
            "exportFailure_",
          };
          java.lang.String info =
              "\u0004\u0008\u0000\u0001\u0001\u0008\u0008\u0000\u0000\u0000\u0001\u1208\u0000\u0002" +
              "\u1208\u0001\u0003\u1208\u0002\u0004\u1208\u0003\u0005\u1003\u0004\u0006\u1208\u0005" +
              "\u0007\u1009\u0006\u0008\u1009\u0007";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<CalendarAttachment> parser = PARSER;
        if (parser == null) {
          synchronized (CalendarAttachment.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<CalendarAttachment>(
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


  private static final CalendarAttachment DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new CalendarAttachment();
    com.google.protobuf.GeneratedMessageLite.registerDefaultInstance(
      CalendarAttachment.class, DEFAULT_INSTANCE);
  }

  public static CalendarAttachment getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<CalendarAttachment> PARSER;

  public static com.google.protobuf.Parser<CalendarAttachment> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }

  public static CalendarAttachmentBuilder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }

  public static CalendarAttachmentBuilder newBuilder(CalendarAttachment attachment) {
    return DEFAULT_INSTANCE.createBuilder(attachment);
  }

  public static CalendarAttachment parseDelimitedFrom(InputStream stream) throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream);
  }

  public static CalendarAttachment parseDelimitedFrom(InputStream stream, ExtensionRegistryLite lite)
      throws IOException {
    return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, stream, lite);
  }

  public static CalendarAttachment parseFrom(ByteBuffer buffer) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer);
  }

  public static CalendarAttachment parseFrom(ByteBuffer buffer, ExtensionRegistryLite lite)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, buffer, lite);
  }

  public static CalendarAttachment parseFrom(ByteString string) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string);
  }

  public static CalendarAttachment parseFrom(ByteString string, ExtensionRegistryLite lite)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, string, lite);
  }

  public static CalendarAttachment parseFrom(byte[] bs) throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs);
  }

  public static CalendarAttachment parseFrom(byte[] bs, ExtensionRegistryLite lite)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bs, lite);
  }

  public static CalendarAttachment parseFrom(InputStream stream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static CalendarAttachment parseFrom(InputStream stream, ExtensionRegistryLite lite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
  }

  public static CalendarAttachment parseFrom(CodedInputStream stream) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream);
  }

  public static CalendarAttachment parseFrom(CodedInputStream stream, ExtensionRegistryLite lite) throws IOException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, stream, lite);
  }
}
