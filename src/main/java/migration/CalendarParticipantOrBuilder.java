package migration;

import com.google.protobuf.MessageLiteOrBuilder;

/** What elderix.v1.CalendarParticipant and its builder can be read through (protobuf lite). */
public interface CalendarParticipantOrBuilder extends MessageLiteOrBuilder {
}
