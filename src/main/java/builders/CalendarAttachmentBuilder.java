package builders;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.CalendarAttachment;

/** Builder of elderix.v1.CalendarAttachment (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarAttachmentBuilder extends GeneratedMessageLite.Builder<CalendarAttachment, CalendarAttachmentBuilder> {
    public CalendarAttachmentBuilder(CalendarAttachment defaultInstance) {
        super(defaultInstance);
    }
}
