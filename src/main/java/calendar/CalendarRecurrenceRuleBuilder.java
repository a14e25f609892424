package calendar;

import com.google.protobuf.GeneratedMessageLite;

import elderix.v1.CalendarRecurrenceRule;

/** Builder of elderix.v1.CalendarRecurrenceRule (protobuf lite): merges messages or their bytes and builds a new one. */
public final class CalendarRecurrenceRuleBuilder extends GeneratedMessageLite.Builder<CalendarRecurrenceRule, CalendarRecurrenceRuleBuilder> {
    public CalendarRecurrenceRuleBuilder(CalendarRecurrenceRule defaultInstance) {
        super(defaultInstance);
    }
}
