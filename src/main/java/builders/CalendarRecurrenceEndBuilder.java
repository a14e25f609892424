package builders;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.CalendarRecurrenceEnd;

/** Builder of elderix.v1.CalendarRecurrenceEnd (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarRecurrenceEndBuilder extends GeneratedMessageLite.Builder<CalendarRecurrenceEnd, CalendarRecurrenceEndBuilder> {
    public CalendarRecurrenceEndBuilder(CalendarRecurrenceEnd defaultInstance) {
        super(defaultInstance);
    }
}
