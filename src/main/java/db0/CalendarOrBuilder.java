package db0;

import com.google.protobuf.MessageLiteOrBuilder;

/** What elderix.v1.Calendar and its builder can be read through (protobuf lite). */
public interface CalendarOrBuilder extends MessageLiteOrBuilder {
}
