package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.CalendarRecurrenceDayOfWeek;

/** Builder of elderix.v1.CalendarRecurrenceDayOfWeek (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarRecurrenceDayOfWeekBuilder extends GeneratedMessageLite.Builder<CalendarRecurrenceDayOfWeek, CalendarRecurrenceDayOfWeekBuilder> {
    public CalendarRecurrenceDayOfWeekBuilder(CalendarRecurrenceDayOfWeek defaultInstance) {
        super(defaultInstance);
    }
}
