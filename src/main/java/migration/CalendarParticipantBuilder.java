package migration;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.CalendarParticipant;

/** Builder of elderix.v1.CalendarParticipant (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarParticipantBuilder extends GeneratedMessageLite.Builder<CalendarParticipant, CalendarParticipantBuilder> {
    public CalendarParticipantBuilder(CalendarParticipant defaultInstance) {
        super(defaultInstance);
    }
}
