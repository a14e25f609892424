package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.CalendarEvent;

/** Builder of elderix.v1.CalendarEvent (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarEventBuilder extends GeneratedMessageLite.Builder<CalendarEvent, CalendarEventBuilder> {
    public CalendarEventBuilder(CalendarEvent defaultInstance) {
        super(defaultInstance);
    }
}
