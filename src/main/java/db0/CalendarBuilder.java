package db0;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.Calendar;

/** Builder of elderix.v1.Calendar (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarBuilder extends GeneratedMessageLite.Builder<Calendar, CalendarBuilder> {
    public CalendarBuilder(Calendar defaultInstance) {
        super(defaultInstance);
    }
}
