package migration;

import com.google.protobuf.MessageLiteOrBuilder;

/** What elderix.v1.CalendarAlarm and its builder can be read through (protobuf lite). */
public interface CalendarAlarmOrBuilder extends MessageLiteOrBuilder {
}
