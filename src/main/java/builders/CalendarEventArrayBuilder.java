package builders;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.CalendarEventArray;

/** Builder of elderix.v1.CalendarEventArray (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarEventArrayBuilder extends GeneratedMessageLite.Builder<CalendarEventArray, CalendarEventArrayBuilder> {
    public CalendarEventArrayBuilder(CalendarEventArray defaultInstance) {
        super(defaultInstance);
    }
}
