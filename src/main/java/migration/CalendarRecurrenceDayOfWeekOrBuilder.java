package migration;

import com.google.protobuf.MessageLiteOrBuilder;

/** What elderix.v1.CalendarRecurrenceDayOfWeek and its builder can be read through (protobuf lite). */
public interface CalendarRecurrenceDayOfWeekOrBuilder extends MessageLiteOrBuilder {
}
