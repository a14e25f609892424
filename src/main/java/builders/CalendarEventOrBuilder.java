package builders;

import com.google.protobuf.MessageLiteOrBuilder;

/** What elderix.v1.CalendarEvent and its builder can be read through (protobuf lite). */
public interface CalendarEventOrBuilder extends MessageLiteOrBuilder {
}
